package com.zaltavia.module_video.adapters

import com.zaltavia.module_video.DrawVideoAnswerGromoreActivity

/** The answer feed's pages: as the GroMore feed's, the shown ad's eCPM kept as the answer feed's tag. */
class DrawAnswerGromoreAdapter : DrawGromoreAdapter() {
    override fun onShown(ecpm: String) {
        DrawVideoAnswerGromoreActivity.tag = ecpm
    }
}
