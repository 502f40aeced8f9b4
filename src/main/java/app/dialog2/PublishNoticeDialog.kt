/*
 * Builds and shows a modal notice of publishing rules that the user can only go past after a
 * three-minute countdown. showNoticeDialog inflates the notice layout and looks up every paragraph
 * view through synthetic accessors. It joins literal Chinese text with fragments from
 * StringLookup.lookup into one string per paragraph and puts each string on its view. It then
 * starts a ContinueCountDownTimer and wires the cancel and continue views to listeners from
 * PublishNoteDialog, before showing the dialog. The timer shares two TextViews with the dialog:
 * the countdown label shows during ticks, and the continue view appears only in onFinish. The
 * caller's OnCompleteListener goes to the continue handler, so it is only reached through that
 * view.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog2.PublishNoteDialog.PublishNoteCancelListener
import app.dialog2.PublishNoteDialog.PublishNoteContinueListener
import app.text.StringLookup
import com.zaltavia.view.R
import kotlinx.android.synthetic.main.dialog_publish_notice.view.*

object PublishNoticeDialog {

    /**
     * 发布须知对话框，倒计时结束后才可继续
     */
    @SuppressLint("SetTextI18n")
    fun showNoticeDialog(context: Context, listener: OnCompleteListener) {
        // create() builds the dialog instance now but does not show it. This lets the view, the
        // listeners and the dismiss callback be attached to the same object first, and the click
        // listeners and the dismiss lambda below all hold this one instance.
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()

        // The layout is inflated with a null root, so the root's own layout_* attributes have no
        // parent to apply to. The dialog's size is instead set on its window further down.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_publish_notice, null)
        // Only these three views change state after setup. The countdown label and the continue
        // view go to the timer, which switches which one is visible. The cancel and continue views
        // get click listeners.
        val tvCancel = dialogView.tv_cancel
        val tvCountDown = dialogView.tv_count_down
        val tvContinue = dialogView.tv_continue

        // Every view from here to tvRw70 gets one fixed string and is not touched again. Which
        // paragraph lands in which view is fixed by the assignments below. The order on screen
        // comes from the layout, not from the order of these lines.
        val tvTx1 = dialogView.tv_tx1
        val tvTx2 = dialogView.tv_tx2
        val tvTx3 = dialogView.tv_tx3
        val tvTx4 = dialogView.tv_tx4
        val tvTx5 = dialogView.tv_tx5
        val tvTx6 = dialogView.tv_tx6
        val tvTx7 = dialogView.tv_tx7
        val tvHb1 = dialogView.tv_hb1
        val tvHb2 = dialogView.tv_hb2
        val tvHb3 = dialogView.tv_hb3
        val tvZq1 = dialogView.tv_zq1
        val tvZq2 = dialogView.tv_zq2
        val tvXs1 = dialogView.tv_xs1
        val tvXs2 = dialogView.tv_xs2
        val tvXs3 = dialogView.tv_xs3
        val tvXs4 = dialogView.tv_xs4
        val tvXs5 = dialogView.tv_xs5
        val tvXs6 = dialogView.tv_xs6
        val tvXs7 = dialogView.tv_xs7
        val tvXs8 = dialogView.tv_xs8
        val tvXs9 = dialogView.tv_xs9
        val tvXs10 = dialogView.tv_xs10
        val tvSj1 = dialogView.tv_sj1
        val tvSj2 = dialogView.tv_sj2
        val tvSj3 = dialogView.tv_sj3
        val tvSj4 = dialogView.tv_sj4
        val tvSj5 = dialogView.tv_sj5
        val tvSj6 = dialogView.tv_sj6
        val tvSj7 = dialogView.tv_sj7
        val tvSj8 = dialogView.tv_sj8
        val tvSj9 = dialogView.tv_sj9
        val tvSj10 = dialogView.tv_sj10
        val tvSj11 = dialogView.tv_sj11
        val tvSj12 = dialogView.tv_sj12
        val tvSj13 = dialogView.tv_sj13
        val tvSj14 = dialogView.tv_sj14
        val tvYue1 = dialogView.tv_yue1
        val tvYue2 = dialogView.tv_yue2
        val tvYue3 = dialogView.tv_yue3
        val tvRw1 = dialogView.tv_rw1
        val tvRw2 = dialogView.tv_rw2
        val tvRw3 = dialogView.tv_rw3
        val tvRw4 = dialogView.tv_rw4
        val tvRw5 = dialogView.tv_rw5
        val tvRw6 = dialogView.tv_rw6
        val tvRw7 = dialogView.tv_rw7
        val tvRw8 = dialogView.tv_rw8
        val tvRw9 = dialogView.tv_rw9
        val tvRw10 = dialogView.tv_rw10
        val tvRw11 = dialogView.tv_rw11
        val tvRw12 = dialogView.tv_rw12
        val tvRw13 = dialogView.tv_rw13
        val tvRw14 = dialogView.tv_rw14
        val tvRw15 = dialogView.tv_rw15
        val tvRw16 = dialogView.tv_rw16
        val tvRw17 = dialogView.tv_rw17
        val tvRw18 = dialogView.tv_rw18
        val tvRw19 = dialogView.tv_rw19
        val tvRw20 = dialogView.tv_rw20
        val tvRw21 = dialogView.tv_rw21
        val tvRw22 = dialogView.tv_rw22
        val tvRw23 = dialogView.tv_rw23
        val tvRw24 = dialogView.tv_rw24
        val tvRw25 = dialogView.tv_rw25
        val tvRw26 = dialogView.tv_rw26
        val tvRw27 = dialogView.tv_rw27
        val tvRw28 = dialogView.tv_rw28
        val tvRw29 = dialogView.tv_rw29
        val tvRw30 = dialogView.tv_rw30
        val tvRw31 = dialogView.tv_rw31
        val tvRw32 = dialogView.tv_rw32
        val tvRw33 = dialogView.tv_rw33
        val tvRw34 = dialogView.tv_rw34
        val tvRw35 = dialogView.tv_rw35
        val tvRw36 = dialogView.tv_rw36
        val tvRw37 = dialogView.tv_rw37
        val tvRw38 = dialogView.tv_rw38
        val tvRw39 = dialogView.tv_rw39
        val tvRw40 = dialogView.tv_rw40
        val tvRw41 = dialogView.tv_rw41
        val tvRw42 = dialogView.tv_rw42
        val tvRw43 = dialogView.tv_rw43
        val tvRw44 = dialogView.tv_rw44
        val tvRw45 = dialogView.tv_rw45
        val tvRw46 = dialogView.tv_rw46
        val tvRw47 = dialogView.tv_rw47
        val tvRw48 = dialogView.tv_rw48
        val tvRw49 = dialogView.tv_rw49
        val tvRw50 = dialogView.tv_rw50
        val tvRw51 = dialogView.tv_rw51
        val tvRw52 = dialogView.tv_rw52
        val tvRw53 = dialogView.tv_rw53
        val tvRw54 = dialogView.tv_rw54
        val tvRw55 = dialogView.tv_rw55
        val tvRw56 = dialogView.tv_rw56
        val tvRw57 = dialogView.tv_rw57
        val tvRw58 = dialogView.tv_rw58
        val tvRw59 = dialogView.tv_rw59
        val tvRw60 = dialogView.tv_rw60
        val tvRw61 = dialogView.tv_rw61
        val tvRw62 = dialogView.tv_rw62
        val tvRw63 = dialogView.tv_rw63
        val tvRw64 = dialogView.tv_rw64
        val tvRw65 = dialogView.tv_rw65
        val tvRw66 = dialogView.tv_rw66
        val tvRw67 = dialogView.tv_rw67
        val tvRw68 = dialogView.tv_rw68
        val tvRw69 = dialogView.tv_rw69
        val tvRw70 = dialogView.tv_rw70

        // Each of these values joins the results of two lookup calls and is built once. The same
        // fragment text can then be reused in every paragraph below. Keys without a cached pair
        // here (zh_*, dz_*, jl_*, wx_*, sy_*, zj_*) are looked up inline at each use.
        val sTx = StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x")
        val sHb = StringLookup.lookup("hb_h") + StringLookup.lookup("hb_b")
        val sZq = StringLookup.lookup("zq_z") + StringLookup.lookup("zq_q")
        val sXs = StringLookup.lookup("xs_x") + StringLookup.lookup("xs_s")
        val sSj = StringLookup.lookup("sj_s") + StringLookup.lookup("sj_j")
        val sWz = StringLookup.lookup("wz_w") + StringLookup.lookup("wz_z")
        val sYe = StringLookup.lookup("ye_y") + StringLookup.lookup("ye_e")
        val sZf = StringLookup.lookup("zf_z") + StringLookup.lookup("zf_f")
        val sRw = StringLookup.lookup("rw_r") + StringLookup.lookup("rw_w")

        //文本信息
        val text1 = "1.2试玩类项目标题必须有" + sRw + "中要求的试玩几个，" + sTx + "几元。"
        // Every assignment below sets a built String directly, and the SetTextI18n suppression on
        // the method covers these concatenated texts.
        tvTx1.text = text1
        val text2 = "4.8转发类" + sRw + "，" + sRw + "对象真实填写，" + sRw + "标题必须写上要求：" + sTx + "1元，" + sTx + "元或者要求" + sYe + "2元，" + sYe + "5元等。"

        tvTx2.text = text2

        // text3 calls lookup("xs_x") and lookup("xs_s") inline at each of its four uses instead of
        // reusing sXs. This makes eight extra lookup calls for this one paragraph.
        val text3 = "7.2 接单人根据" + StringLookup.lookup("xs_x") + StringLookup.lookup("xs_s") + "要求完成" + StringLookup.lookup("xs_x") + StringLookup.lookup("xs_s") +
                "并正确提交就应该获得" + sSj + "，若由于" + StringLookup.lookup("xs_x") + StringLookup.lookup("xs_s") + "中推广平台或商家出现异常（账号被封、无法正常" + sTx + "、跑路）等问题，请自行联系沟通解决，严禁因推广平台或商家异常而给做接单人审核失败，若产生纠纷" + StringLookup.lookup("xs_x") + StringLookup.lookup("xs_s") + "主需对此负责。 "


        tvTx3.text = text3

        // The zh_z/zh_h pair has no cached value, so text4, text5, text7 and text37 each call
        // lookup for it again.
        val text4 = "8.7" + StringLookup.lookup("zh_z") + StringLookup.lookup("zh_h") + sYe + sTx + "规则："
        tvTx4.text = text4

        val text5 = "8.7.1" + StringLookup.lookup("zh_z") + StringLookup.lookup("zh_h") + sYe + "每天可" + sTx + "1次，每次最多" + sTx + "1000元。"
        tvTx5.text = text5

        // Apart from the sTx fragment, this paragraph is fixed text, including the 5% and 1%
        // figures. Changing them means editing this literal.
        val text6 = "8.7.2" + sTx + "手续费，非会员5%，会员1%。"
        tvTx6.text = text6

        val text7 = "8.7.3" + StringLookup.lookup("zh_z") + StringLookup.lookup("zh_h") + sYe + sTx + "后需要人工审核，正常1个工作日内" + StringLookup.lookup("dz_d") + StringLookup.lookup("dz_z") + "，特殊情况除外。"
        tvTx7.text = text7

        // The textN numbering does not follow the view names: text8 goes to tvHb1, text11 to tvZq1
        // and text40 to tvRw1. Check the target view when moving or renumbering a paragraph.
        val text8 = "8.12扫码充值抽" + sHb + "，企业代付，" + sZf + "宝花呗" + sZf + "0元的，扫码抽奖加客服领奖的，此四类均为诈骗，禁止发布，一经发现，即刻封号，造成接单人损失的，个人资料移交公安。（类似的诈骗" + sRw + "还有" + sZf + "宝先" + sZf + "1元或其他小金额，送你" + sHb + "或者抽奖券，接着又需要充值或者加客服的）。"
        tvHb1.text = text8

        // The leading number prefixes inside the literals ("1.2", "8.12") are part of the
        // displayed text. They are not derived from the view or variable numbers.
        val text9 = sSj + "0.2元起，暂时仅限大平合的拆" + sHb + "、助力、都发到助力分类(无需会员)，如果是助力商品，实物，虚拟物品都算选择砍价分类。要求新用户的" + sSj + "按照本项目注册下载定价，不低于官方" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l") + "的50％; "
        tvHb2.text = text9

        val text10 = "4.禁止向外拉人行为，在平台发布" + sRw + "，而让接单者加" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + "或进群另行发" + sHb + "或做" + sRw + "的，一经发现永久封号。"
        tvHb3.text = text10


        val text11 = "4.可能导致损失的类型（或举报多）禁止发布：包含诱导兼职、挂机" + sZq + "、" + sZf + "宝授权、个人公众号、加群加好友（包括企业" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + "）、借款网贷类等" + sRw + "禁止发布。" + sRw + "主为自己发布的" + sRw + "负全部责任。"
        tvZq1.text = text11


        val text12 = "7." + sWz + "类产品谨慎推广、竞品禁止推广：" + sWz + "类" + sRw + "可能无法得到很好的曝光。众包竞品（竞争关系）禁止推广。定义：根据推广平台主营业务判断，若用户在体验主营业务过程中顺便" + sZq + "则属于" + sWz + "。"
        tvZq2.text = text12

        val text13 = "4.5提交" + sXs + "过于复杂用户无法完成，不予通过。"
        tvXs1.text = text13


        val text14 = "6.2 若" + sXs + "存在违规情节，会强制下架并扣信誉积分。"
        tvXs2.text = text14

        val text15 = "6.3 及时查看" + sXs + "合理性，若因第三方平台导致接单人无法正常完成" + sXs + "，若产生纠纷" + sXs + "主需对此负责，如软件的正常维护更新，" + sXs + "主有义务及时暂停" + sXs + "单并告知接单人。"
        tvXs3.text = text15

        val text16 = "6.4 不区分会员等级，凡是" + sWz + "竞品类" + sXs + "不允许推广。"
        tvXs4.text = text16

        val text17 = "6.5 每位" + sXs + "主都有义务回复用户消息，礼貌用语，及时解答。严禁诱导用户添加其它联系方式、私下交易，属于严重违规行为。"
        tvXs5.text = text17

        val text18 = "7.1 发布" + sXs + "后，接单人按要求完成做单后，提交" + sXs + "主审核，" + sXs + "主必须在发单设定的审核时间内审核，否则超时将自动通过。"
        tvXs6.text = text18

        val text19 = "7.3 审核用户提交内容需根据" + sXs + "要求，在合理范围内进行审核。若" + sXs + "步骤中没有明确要求完成某项步骤，却以此理由审核失败（例如没有要求用户注册，审核失败时却以用户没有注册为理由审核失败），此类行为属于恶意审核失败，将会受到严厉惩罚。"
        tvXs7.text = text19

        val text20 = "7.4 审核失败时，禁止以任何理由，先审核失败再让接单人联系" + sXs + "主或重新提交行为。审核失败理由禁止留" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + "、QQ等联系方式，此类行为属于恶意审核失败，一经发现，取消发布权限，封停账号。"
        tvXs8.text = text20

        val text21 = "7.5 禁止通过平台以外的方式给接单人结算、付款。不管是" + sXs + "主引导还是接单人主动要求（不包括官方申诉群）。"


        tvXs9.text = text21

        val text22 = "7.7 关于“过期未审”（过期未审：超过您设置的“审核" + sXs + "周期”时间，" + sXs + "自动通过。例：您设置的“审核" + sXs + "周期”为1天，一位接单人提交24小时后如果您不审核" + sXs + "，则会自动通过审核。强烈建议" + sXs + "主在自己设置的时间内审核，由超时未审而自动通过带来的损失，由" + sXs + "主个人承担，不接受任何形式追溯。"

        tvXs10.text = text22

        // From here the literals do not start with a clause number. Heading-like strings such as
        // text26 are also just text set on an ordinary view, so heading style, if any, comes from
        // the layout.
        val text23 = "发布" + sRw + "需要符合《" + sRw + sSj + "标准》和《发布规则》（本文档），否则会导致发布失败。"


        tvSj1.text = text23

        val text24 = "6.发布合理的" + sSj + "  "

        tvSj2.text = text24

        val text25 = "建议发布" + sRw + "的" + sSj + "不低于市场平均值（市场平均一般为商家的50%左右），若系统判断" + sSj + "低于市场平均值可能会导致该" + sRw + "审核驳回或强制下架。"

        tvSj3.text = text25

        val text26 = "四、发布分类及" + sSj + "标准 "


        tvSj4.text = text26

        val text27 = "需要下载注册/登录后才能做的" + sRw + "，" + sSj + "1元起(若" + sRw + "是让用户赚到多少钱，则" + sSj + "一般最低就是多少钱) "

        tvSj5.text = text27

        val text28 = sSj + "0.14元起，公众号必须填写真实名称，包含主流APP一步即可完成的" + sRw + "。例：公众号关注、小程序试玩、关注主播等。（如淘宝、" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + "、百度等大众化的）"


        tvSj6.text = text28

        val text29 = sSj + "0.5元起，禁止发布让用户到其他平台、APP、网站恶意发布违反国家规定、攻击他人等内容 "

        tvSj7.text = text29

        val text30 = sSj + "0.3元起，如果需要新用户，则" + sSj + "不得低于市场价格20％"

        tvSj8.text = text30

        val text31 = "下载注册后再实名绑卡" + sSj + "2元起;若接单人实名认证信息可以填写非真实信息(姓名、身份证号填写后，系统后台不会校验，仅身份证位数对了或可以通过其他渠道获取身份证信息)，" + sSj + "1元起; "

        tvSj9.text = text31

        val text32 = sRw + sSj + "3元起，根据" + sRw + "难易程度，" + sSj + "不得低于市场价格20％"

        tvSj10.text = text32

        val text33 = sSj + "5元起，需要用户超过5小时才能完成的"

        tvSj11.text = text33

        // The formula in this literal is display text only: nothing here computes it. For example,
        // text36 below spells out a 10 yuan spend needing at least 12, which is 10 × 1.2.
        val text34 = "消费金额不大于0.1元的，" + sSj + "1元起，消费金额大于0.1元的，" + sSj + "需要比消费金额高20%，即" + sSj + "=消费金额*1.2 "

        tvSj12.text = text34

        val text35 = "4.1需要用户出资（投资、理财、消费、垫付、暂扣、冻结等）类" + sRw + "不得大于500元（仅限工商银行等大型机构），若投资" + StringLookup.lookup("sy_s") + StringLookup.lookup("sy_y") + "率大于20%禁止发布。需按单缴纳保证金，接单人若发生亏损，依照最高投" + StringLookup.lookup("zj_z") + StringLookup.lookup("zj_j") + "额-" + sSj + "=赔付金额来赔付，" + sRw + "主必须托管足够保证金。"

        tvSj13.text = text35

        val text36 = "4.2以“购买某商品”名义之后N天可以返还，此类可能导致接单人财产损失的" + sRw + "不属于理财投资类" + sRw + "，属于消费" + sRw + "。即" + sSj + "需大于用户消费（投资）金额20%（比如需要用户消费10元，则" + sSj + "至少为12元）；开通一些大品牌VIP比如爱奇艺会员，" + sSj + "不低于" + sZf + "金额的20%。"

        tvSj14.text = text36


        // This paragraph ends with the zh pair and sYe joined directly, with no separator between
        // the fragments.
        val text37 = "8.4" + sRw + "做完后，没有进行中的，没有申诉，可以随时下架，下架后剩余费用全额实时退会" + StringLookup.lookup("zh_z") + StringLookup.lookup("zh_h") + sYe + "。"

        tvYue1.text = text37

        val text38 = "11.发布" + sRw + "时，要求接单者必须完成的数据，如金额数量等，必须写在备注或操作说明里，文字表达务必清晰明确，不可含糊其辞，产生歧义。验证图上的相关数据不作为" + sRw + "是否完成的判断标准;验证图与实际" + sRw + "不符、用个人" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + "二维码替代公众号二维码或下载链接、伪造" + sRw + "链接、伪造二维码等一切采用蒙骗手段企图骗取审核过关的，一经发现，立即冻结" + sRw + "，" + sYe + "不退，严重者封号处理。"

        tvYue2.text = text38

        val text39 = "以上发单规则，如有违规，将视其情节轻重给予警告、冻结" + sRw + "及封号等处理，冻结" + sRw + "及封号后" + sYe + "不退。" + sRw + "发布前，您需要知晓并遵循以上原则和要求，如不愿意接受，请勿发布" + sRw + "。一旦在本平台发布" + sRw + "，将视为您已阅读、知晓并同意遵守本规则。"

        tvYue3.text = text39

        val text40 = "为了创造一个良好、和谐、诚信的交易环境，现制定以下" + sRw + "发布规则，请大家主动遵守。平台的任何标准和规定，都将以平台良性发展为目标，既要保护接单人的权益也要保护" + sRw + "主的利益。平台不会倾向于任何一方，对于接单人和" + sRw + "主，平台均有相关要求和规范，旨在维护双方诚信交易，平等互利，创造一个健康友好的交易环境。"


        // text40 to text109 fill tvRw1 to tvRw70 one to one, each in ascending order. Adding a
        // paragraph here needs a matching view id in the layout.
        tvRw1.text = text40

        val text41 = "1.合法合规：在本平台发布" + sRw + "请遵守国家法律法规，严禁发布违法" + sRw + "，尤其是涉及黄、赌、毒、低俗、诈骗、彩票、导致接单人损失等" + sRw + "，直接关闭发布权限并联系当地公安机关协助处理。若造成接单人损失，由" + sRw + "主承担全部责任。"


        tvRw2.text = text41

        val text42 = "2.诚信经营：必须本着诚实守信、安全可靠、合情合理的原则发布" + sRw + "。不得存在损害他人利益或损害平台利益等行为。不得存在任何蹭流量、引流、诱导获利、代推等不合规行为。"

        tvRw3.text = text42

        val text43 = "3.服务态度：接单人、" + sRw + "主、平台三方是互利共赢关系，" + sRw + "都需要接单人完成，" + sRw + "主应本着服务的态度发布与经营；用户在" + sRw + "过程中遇到的问题，请服务好每一位用户，尊重他人就是尊重自己。"


        tvRw4.text = text43

        val text44 = "4.安全可靠：发布前须多次测试，确保推广平台不存在违法违规内容，接单人可以顺利完成提交。必须本着安全靠谱、具体明确、诚实守信、合情合理的原则发布" + sRw + "，避免导致不必要的纠纷。若造成帮忙者损失，" + sRw + "主需负全责。"


        tvRw5.text = text44

        val text45 = "5.违规必惩：若在经营过程中存在违反星悦汇相关规则（例：发布不合理" + sRw + "、违规" + sRw + "、恶意审核失败、诱导私加、违反平台相关规则等），视违规情节进行惩罚，可能导致" + sRw + "下架甚至封号。"

        tvRw6.text = text45

        val text46 = "二、禁止发布" + sRw + "类型"


        tvRw7.text = text46

        val text47 = "1.涉及用户隐私信息的禁止发布：帮他人账号实名、手机号实名、实名或绑卡后提交相关账号密码（如私人登陆密码、交易密码、密钥等）" + sRw + "禁止发布。禁止以任何形式私人（客服、表单、自制网页等）收集用户手持身份证、身份证照片、身份证号、护照、银行卡号、验证码等涉及用户隐私的" + sRw + "。"


        tvRw8.text = text47

        val text48 = "2.违背公序良俗及不合规" + sRw + "禁止发布：需要帮忙刷数据、做假数据、套" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l") + "、举报某个平台、给别人差评等违背公序良俗，或可能导致推广平台受损的禁止发布。接单人根本无法达到要求、条件苛刻无法完成、存在概率随机性质等禁止发布。"


        tvRw9.text = text48

        val text49 = "3.数字货币交易、挖矿类" + sRw + "禁止发布对于“货币可以买卖”或“通过挖矿后可以卖出”等类似平台禁止发布。同时回收所谓数字货币或挖矿产物一并禁止发布。"

        tvRw10.text = text49

        val text50 = "5.相同" + sRw + "只能发布一个：相同的" + sRw + "对象（不区分是否是同一个邀请人）只能同时发布一个" + sRw + " 。"

        tvRw11.text = text50

        val text51 = "6.同类" + sRw + "过多时会禁止新发布：为保证平台市场环境正常运营，当同类" + sRw + "平台过多时会禁止新发布。"

        tvRw12.text = text51

        val text52 = "8.1禁止无实际意义" + sRw + "（例：关注" + sRw + "主、转账、浏览其它" + sRw + "等）、恶意举报其它" + sRw + "或者" + sRw + "主的" + sRw + "。"

        tvRw13.text = text52

        val text53 = "8.2禁止发布引流" + sRw + "（例：私加、诱导加群、同平台引流等）。"

        tvRw14.text = text53

        val text54 = "8.3 禁止在同一" + sRw + "中推广两个或多个APP，一个" + sRw + "只能完成一个" + sRw + "。"

        tvRw15.text = text54

        val text55 = "8.4禁止发布有随机性质的" + sRw + "；（如接单人可能得到，也可能得不到" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l") + "的" + sRw + "）。"

        tvRw16.text = text55


        val text56 = "8.6禁止发布叠加" + sRw + "（例：要求开会员且邀请5个人，只能任选一条件）。"

        tvRw17.text = text56

        val text57 = "8.8所有挂机类" + sRw + "禁止要求充值，否则永久封号。"

        tvRw18.text = text57


        val text58 = "8.9禁止发布接单人需要邀请好友或邀请好友完成指定操作后可完成的" + sRw + "（需好友阅读除外，但不可超过1个好友）。"

        tvRw19.text = text58


        val text59 = "8.10禁止发布完成" + sRw + "周期超过报名有效期的" + sRw + "。"

        tvRw20.text = text59

        val text60 = "8.11禁止发布任何与星悦汇有关" + sRw + "。"

        tvRw21.text = text60

        val text61 = "8.13直接购物类" + sRw + "禁止发布，例：直接通过搜索关键词或口令等方式引导接单人去购买物品，因涉嫌刷单行为禁止发布。"

        tvRw22.text = text61

        // Paragraphs that need only sRw reuse the cached value, so they make no lookup calls of
        // their own.
        val text62 = "8.15以各种形式诱导用户点击广告" + sRw + "禁止推广。"

        tvRw23.text = text62

        val text63 = "8.16禁止发布需要接单人连续几天，完成指定操作的" + sRw + "；可以发布后续" + sRw + "，后续第几天" + sRw + "或者后续达到一定成就或级别的" + sRw + "。后续需要达到一定成就或级别的" + sRw + "需充值不低于500元的保证金。"

        tvRw24.text = text63

        val text64 = "8.17需冻结部分" + StringLookup.lookup("zj_z") + StringLookup.lookup("zj_j") + sRw + "禁止推广。"

        tvRw25.text = text64

        val text65 = "8.18需要帮忙者主动打电话、发短信" + sRw + "禁止推广。"

        tvRw26.text = text65

        // Several strings below are numbered sub-items ("9.1", "9.2") of this one. The grouping
        // exists only in the text, since every item has its own view.
        val text66 = "9.无法审核通过的情形（非类型限制，无法继续" + sRw + "或导致" + sRw + "效率低的情形）："

        tvRw27.text = text66

        val text67 = "9.1" + sRw + "中图片模糊，二维码模糊，不予通过"

        tvRw28.text = text67

        val text68 = "9.2" + sRw + "下载源打开是安装包（需要通过百度云下载），建议换成直接app下载链接或二维码；否则不予通过  "

        tvRw29.text = text68

        val text69 = "10.特殊情况：以上禁发" + sRw + "是可能导致接单人损失或风险较大的情况。若您" + sRw + "要求因平台规则导致无法发布，但不触碰红线（不违反国家法律法规、不涉及用户隐私、不违反社会公序良俗、不可能导致接单人损失）可联系客服具体沟通。"

        tvRw30.text = text69

        val text70 = "三、" + sRw + "标题、步骤描述 "


        tvRw31.text = text70

        val text71 = "1.【" + sRw + "标题】1、要让接单人看完大概知道这个" + sRw + "是什么、怎么做：与" + sRw + "内容相符的大致简介并具有实际意义。禁止出现无实际意义标题（例：AAAAAA、ABABAB、ABCABC等类型标题）。（正确示例：优秀购物平台，需要下载和实名）。 "

        tvRw32.text = text71

        val text72 = "1.3公众号必须填写真实名称，" + sRw + "标题可以是简单关注公众号（禁止转接公众号" + sRw + "，公众号经常改头画面，推送不良信息，有的甚至诈骗，发现类似情况，将酌情劝退，转交公安等方式处理。）"

        tvRw33.text = text72

        val text73 = "2.【" + sRw + "说明/条件/限制】需按要求填写：若" + sRw + "限制接单人年龄、仅限新用户、有信用卡、或有其它要求或限制，需明确、具体在此处说明。若内容过多超出限定字符可增加图文步骤，以文字形式在" + sRw + "第一步说明。（正确示例：需年龄大于18岁且有信用卡的新用户。） 若因描述不清晰导致纠纷需" + sRw + "主负责。 "


        tvRw34.text = text73

        val text74 = "3.【步骤描述、要求】尽量直接明确：必须放在" + sRw + "详情中，以文字形式（图片里有而文字里没有的要求全部按照无要求处理）全面说明，不得存在隐瞒。一定要描述清晰、具体、准确（不得夸大、夸张），并上传与描述相符的示例图（清晰手机版截图）。尤其涉及到实名、绑卡、人脸认证、需手持身份证的" + sRw + "必须在" + sRw + "详情中予以说明。（正确示例：扫码注册成功后下载APP，登陆后进行实名，实名需要拍身份证，提交认证即可。） 若因" + sRw + "主链接错误导致纠纷需" + sRw + "主负责。"


        tvRw35.text = text74

        val text75 = "4.1禁止在" + sRw + "中以任何形式留任何联系方式；（手机号，" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + "号，QQ号），禁止在平台内私加好友，拉群等操作，通过发布" + sRw + "后得知联系方式私加（以区域链项目为主）也是不允许，接单人享有正常举报的权利。"


        tvRw36.text = text75

        val text76 = "4.2若收集的截图为“闪图”（仅展示几秒或时间很短）的情况下，" + sRw + "主有义务告知接单人此图为闪图，并建议放宽相关审核条件。"


        tvRw37.text = text76

        val text77 = "4.3禁止在" + sRw + "中收集与" + sRw + "无关的信息，例如" + sRw + "中不涉及到手机号注册，则不允许收集手机号。"

        tvRw38.text = text77


        val text78 = "4.6所有" + sRw + "发布/修改后都需要经过人工审核：平台将会在24小时内审核。若被驳回，请仔细查看驳回原因，根据驳回原因修改，如不修改，不会再审核。"

        tvRw39.text = text78

        val text79 = "4.7特殊类" + sRw + "有特殊要求。如下："

        tvRw40.text = text79

        val text80 = "4.7.1砍价、想看类" + sRw + "标题规范：" + sRw + "标题中需包含相关APP或主体名称（例：拼多多、猫眼）+助力（想看）（例：拼多多助力或者猫眼想看）。"

        tvRw41.text = text80

        val text81 = "4.7.2游戏类" + sRw + "（禁止棋牌赌博类）："

        tvRw42.text = text81

        val text82 = "4.7.2.1不合理" + sRw + "禁止发布（需要充值的游戏类" + sRw + "禁止发布），若发布后导致接单人体验下降可能会面临强制暂停甚至关闭发布权限。"

        tvRw43.text = text82

        // This string starts with a circled marker instead of a dotted number, and no string in
        // this method starts with a first marker.
        val text83 = "②达到条件最少和最多需要多久，且具体说明原因。比如：完成" + sRw + "最短需要30分钟，最长可能需要几天的时间。第一天完不成第二天可以领取金币继续参与。"

        tvRw44.text = text83

        val text84 = "4.9如果您的" + sRw + "发布后，审核通过率过低、接单人过少系统将自动帮您暂停" + sRw + "。您需要仔细检查" + sRw + "描述是否准确，审核是否准确。如果您不能确认该" + sRw + "能有较高的通过率（有恶意提交者除外），请您及时停止" + sRw + "防止影响结算周期，同时不建议继续发布该" + sRw + "，若屡次出现此类行为可能导致劝退。"

        tvRw45.text = text84

        val text85 = "7.不欢迎违规" + sRw + "主"


        tvRw46.text = text85

        val text86 = "所有被惩罚的" + sRw + "主记录永久备案。若在" + sRw + "经营过程中存在：发布违规" + sRw + "（不论是否审核通过）、违反平台规则、扰乱" + sRw + "正常次序等违规行为，平台会综合判断违规次数、违规程度、对用户影响程度等条件，综合考量。可能会导致扣减信誉积分，降低信誉等级、关闭某些权限、甚至封号，不再提供任何服务。"

        tvRw47.text = text86

        val text87 = "8." + sRw + "对象"


        tvRw48.text = text87

        val text88 = "（1）" + sRw + "对象必须填写APP、小程序、公众号、网站等真实名称，不能错字多字漏字少字，不能有下载，注册，简单，APP，等（比如快手极速版项目名称就是：快手极速版，快手邀新就是快手，快手新用户助力也是快手，快手老用户助力是快手助力）。"


        tvRw49.text = text88

        val text89 = "（2）如果有后续" + sRw + "，" + sRw + "对象填写" + sRw + "对象+后续二字，后续多天" + sRw + "，可以每天提交一次，也可以" + sRw + "对象+后续。（比如，快手极速版后续）。"

        tvRw50.text = text89

        val text90 = "不同分类有不同报名有效期，若用户完成" + sRw + "周期超过报名有效期则精致发布。若违规选择错误分类、关键词等可能导致强制暂停并扣信誉分处理。"

        tvRw51.text = text90

        // Joining an empty literal after sRw leaves the string equal to "1.下载/注册类" plus sRw.
        val text91 = "1.下载/注册类" + sRw + ""

        tvRw52.text = text91

        val text92 = "保证金不低于1000元，客服群名必须为" + sRw + "名或者" + sRw + "名的谐音，一个客服群只能有一个" + sRw + "，禁私加好友，禁止私下交易，禁止诱导做其他" + sRw + "，精致引流其他群 "


        tvRw53.text = text92

        val text93 = "五、发布" + sRw + "失败 "


        tvRw54.text = text93

        val text94 = "发布" + sRw + "被审核失败时，请根据审核失败原因及时进行修改。若不按审核失败原因修改，扰乱平台秩序将会禁止修改甚至禁发" + sRw + "。"


        tvRw55.text = text94

        val text95 = "六、发布" + sRw + "通过"


        tvRw56.text = text95

        val text96 = "6.1 " + sRw + "初步审核上线了并不意味着您的" + sRw + "就完全合规了，只意味着您的" + sRw + "经过了初步审核，可以上线进行更深入的核查和数据反馈，后续会根据数据、用户反馈及更深度核查结果进行下一步操作。"

        tvRw57.text = text96

        val text97 = "八、" + sRw + "主要规则  "


        tvRw58.text = text97

        val text98 = "8.1已上架" + sRw + "可在发单管理中进行管理 。"


        tvRw59.text = text98

        val text99 = "8.1.1已上架" + sRw + "可以随时暂停，暂停后随时上架，不限次数。"


        tvRw60.text = text99

        val text100 = "8.2已上架" + sRw + "可在暂停后下架，有待审单不能修改，审核完后即可修改。"


        tvRw61.text = text100

        val text101 = "8.3已上架" + sRw + "可以随时加价，加量，不需要审核，不支持降价和减量。"


        tvRw62.text = text101

        val text102 = "8.5" + sRw + "审核驳回后，占用名额24小时后自动释放。"


        tvRw63.text = text102

        val text103 = "1." + sRw + "主对自己发的" + sRw + "要负责，不得发布法律法规所禁止的内容" + sRw + "，发布违规违法" + sRw + "，不退还" + sRw + "及手续费。"


        tvRw64.text = text103

        val text104 = "3.不得发布与本平台提供服务高度相似的" + sRw + "。" + sRw + "发布内容与实际项目不符的，平台直接下架处理且不退还" + sRw + "金额。"


        tvRw65.text = text104

        val text105 = "5.严禁" + sRw + "造假，发布不可能完成的" + sRw + "，或通过率极低的，完成" + sRw + "周期需要较长的，" + sRw + "中又没有明确提示的，都将进行" + sRw + "下架处理。"


        tvRw66.text = text105

        val text106 = "6." + sRw + "中需要接单者另外付出成本高于所获佣金，且" + sRw + "中没有明确说明的，如遇申诉将直接按接单合格处理，明显有诱导欺骗行为的，冻结" + sRw + "，严重者封号。"


        tvRw67.text = text106

        val text107 = "7.不按" + sRw + "标签发布" + sRw + "、驳回" + sRw + "不写原因、语言粗暴带脏话的，如遇申诉，直接按接单合格处理。"


        tvRw68.text = text107

        val text108 = "8.当遇到" + sRw + "申诉，平台将尽最大努力秉承公正裁決，如遇客观因素导致平台无法正确裁决时，需要商家提供进一步的补充数据作为申诉。如需要凭商家后台数据作为审核标准的" + sRw + "，因无法查阅商家后台数据，只能根据接单者完成" + sRw + "的截图本身是否符合" + sRw + "描述做出裁定。如有异议，需由商家提交相关申诉证据，敬请知晓。"


        tvRw69.text = text108

        val text109 = "10." + sRw + "价格设定合理，平台均为真实自然人，凡" + sRw + "繁杂且价格低于合理水平，如" + sRw + "价格设定几毛钱，又让注册又绑定的，请不要再抱怨无人接单。互惠互利才是生意成交的基础，抱着占便宜的心态发单，于双方无益。"


        // This is the last paragraph. Every paragraph view has now been set before the timer
        // starts and the dialog is shown.
        tvRw70.text = text109

        // 180 * 1000L is 180 000 ms, so the continue action stays hidden for three minutes with a
        // tick every 1 000 ms. The timer is started before the dialog is shown, and it is
        // cancelled when the dialog is dismissed.
        val countDownTimer = ContinueCountDownTimer(180 * 1000L, 1000L, tvCountDown, tvContinue).start()
        dialog.setOnDismissListener { countDownTimer.cancel() }
        // The cancel listener is built with this dialog instance. What a click does is decided
        // inside PublishNoteCancelListener.
        tvCancel.setOnClickListener(PublishNoteCancelListener(dialog))
        // The caller's listener reaches only this continue handler, together with the context and
        // the dialog. While ticks run, the timer keeps this view GONE, so a GONE view takes no
        // clicks until onFinish shows it.
        tvContinue.setOnClickListener(PublishNoteContinueListener(context, listener, dialog))
        // Tapping outside cancels the dialog, which ends in a dismiss, so the dismiss callback
        // above also runs on that path. Each call to showNoticeDialog builds a new timer, so a
        // reopened notice counts down the full 180 s again.
        dialog.setCanceledOnTouchOutside(true)
        // The inflated view is set on the dialog after create() and before show().
        dialog.setView(dialogView)
        // The width fills the parent and the height wraps the content. The ?. call skips the
        // sizing if the dialog has no window at this point.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The dialog appears only after all text, listeners and the running timer are in place.
        dialog.show()
    }


    // ContinueCountDownTimer adds no state of its own beyond the two TextViews it is given. The
    // base CountDownTimer drives onTick at each interval and onFinish once the time runs out, and
    // cancel() stops both. Since the views are held by reference, this timer must only be used
    // while those views are in a live layout.
    class ContinueCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        val countDownText: TextView,
        val continueText: TextView
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * The remaining seconds use integer division, so they round down. For example, 179 999 ms
         * left shows "179s后继续" and 999 ms shows "0s后继续". The first tick comes just under 180 000
         * ms, so the label starts below 180.
         */
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Visibility is set again on every tick rather than once. This keeps the label shown
            // and the continue view hidden whatever state the layout started in.
            countDownText.visibility = View.VISIBLE
            continueText.visibility = View.GONE
            countDownText.text = "${millisUntilFinished / 1000}s后继续"
        }

        /**
         * After onFinish no more ticks follow. The swap below is final for this timer, and the
         * continue view keeps the text set here.
         */
        override fun onFinish() {
            countDownText.visibility = View.GONE
            continueText.visibility = View.VISIBLE
            continueText.text = "继续"
        }

    }

    // Callback passed to the continue handler. It has a single no-argument method, so the handler
    // carries no result back to the caller. It is the note dialog's listener, which the handler
    // takes.
    interface OnCompleteListener : PublishNoteDialog.OnCompleteListener {
        /**
         * Redeclaring complete() adds no default body, so each implementer must supply it. An
         * instance of this interface fits anywhere a PublishNoteDialog.OnCompleteListener is
         * expected, which is how showNoticeDialog passes it to PublishNoteContinueListener.
         */
        override fun complete()
    }

}
