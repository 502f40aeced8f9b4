/*
 * Builds one notification on a wrapped Context and posts, updates or cancels it under a fixed id.
 * The constructors fill a shared NotificationCompat.Builder with icon, title, text, auto-cancel
 * and a channel id. show, showWithIntent, setContent and updateProgress all mutate that builder
 * and pass it to notifyBuilder. On Android 8.0 and later, notifyBuilder registers the channel and
 * posts through NotificationManager; below that it posts through NotificationManagerCompat.
 * Reposting under the same id replaces the earlier notification. The static isNotificationEnabled
 * queries, by reflection, whether the app may post at all.
 */
package app.text;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

	/**
	 * 通知栏帮助类
	 */
	public class NotificationHelper extends ContextWrapper {
		/**
		 * Reflective method and field names used only by isOpAllowed.
		 */
		private static final String opMethodName = "checkOpNoThrow";
		private static final String postNotificationOp = "OP_POST_NOTIFICATION";
		private int notificationId = 0;
		private NotificationCompat.Builder builder;
		private int smallIcon;
		private String title;
		private String text;
		/**
		 * Assigned in createChannel, or in cancelNotification on 26+, so it stays null until the
		 * first notification or cancel on 26+, and always below 26.
		 */
		private NotificationManager notificationManager;//26及以上才使用
		/**
		 * The constructor always overwrites this, falling back to the notification id as text.
		 */
		private String channelId = "0";
		/**
		 * Only the first entry is used, as the visible name of the channel.
		 */
		private final String[] channelNames = { "常规通知" };
		/**
		 * Below API 26 this is obtained again before every post; otherwise cancelNotification
		 * fetches it when still null.
		 */
		private NotificationManagerCompat compatManager;
	
		public NotificationHelper(Context context,  int smallIcon, String title, String text){
			// With the default id 1 and a null channel id, the channel id becomes "1".
			this(context, 1, null, smallIcon, title, text);
		}
		
		public NotificationHelper(Context context, int notificationId,  int smallIcon, String title, String text){
			this(context, notificationId, null, smallIcon, title, text);
		}

		public void reset() {}
		
		/**
		 * NotificationHelper(this,  R.mipmap.ic_launcher, getString(R.string.app_name), null)
		 * @param context Activity.this
		 * @param notificationId 通知Id
		 * @param channelId 为null时使用notificationId
		 * @param smallIcon 通知栏的小图标
		 */
		public NotificationHelper(Context context, int notificationId, String channelId, int smallIcon, String title, String text) {
			super(context);
			this.notificationId = notificationId;
			// For example, id 5 with a null channelId gives channel "5".
			this.channelId = channelId == null ? this.notificationId + "" : channelId;
			this.smallIcon = smallIcon;
			this.title = title;
			this.text = text;
			// Runs last so it sees every assigned field. The channel id is set on the builder
			// here, but the channel is only registered at the first post.
			configureBuilder();
		}
		
		private void configureBuilder(){
			builder = createChannelBuilder(getApplicationContext(), channelId);
			builder.setSmallIcon(smallIcon).setContentTitle(title).setContentText(text);
			// Tapping the notification dismisses it.
			builder.setAutoCancel(true);
		}
		
		private NotificationCompat.Builder createBuilder(Context context){
			builder = new NotificationCompat.Builder(context);
			return builder;
		}
		
		private NotificationCompat.Builder createChannelBuilder(Context context, String channelId){
			// This assigns the field as well as returning it, so configureBuilder stores the same
			// instance twice.
			builder = new NotificationCompat.Builder(context, channelId);
			return builder;
		}
		
		private void createChannel(){
			notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				//渠道创建后其重要性无法再修改，需要更换channelId
				NotificationChannel channel = new NotificationChannel(channelId, channelNames[0], NotificationManager.IMPORTANCE_DEFAULT);
				// 震动模式：等待0ms，震动1300ms，停止500ms，再震动1700ms
				channel.setVibrationPattern(new long[] { 0, 1300, 500, 1700 });
				// Runs before every post on API 26+. As the comment above notes, re-registering an
				// existing id does not change its importance.
				notificationManager.createNotificationChannel(channel);
			}
		}
		
		private void initCompatManager(){
			compatManager = NotificationManagerCompat.from(getApplicationContext()); 
		}
	
		/**
		 * 判断通知栏权限是否已开启
		 * 
		 */
		public static boolean isNotificationEnabled(Context context) {
			// API 26 and above use the hidden NotificationManager path; lower levels read the
			// app-op.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return isEnabledByReflection(context);
			} else {
				return isOpAllowed(context);
			}
		}
		
		/**
		 * 用于8.0以下
		 * 
		 */
		@RequiresApi(api = Build.VERSION_CODES.KITKAT)
		private static boolean isOpAllowed(Context context) {
			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			Class<?> appOpsClass;
			try {
				appOpsClass = Class.forName(AppOpsManager.class.getName());
				// Looks up checkOpNoThrow(op, uid, package) and the OP_POST_NOTIFICATION constant.
				// Field.get ignores its argument for static fields.
				Method checkOpNoThrowMethod = appOpsClass.getMethod(opMethodName, new Class[] { int.class, int.class, String.class });
				Field opPostNotificationValue = appOpsClass.getDeclaredField(postNotificationOp);
				int value = (int) opPostNotificationValue.get(Integer.class);
				// 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as disabled.
				return ((int) checkOpNoThrowMethod.invoke(mAppOps, new Object[] { value, uid, pkg }) == 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any reflective failure reports notifications as disabled, unlike the API 26+ path.
			return false;
		}
		
		/**
		 * 用于8.0及以上
		 * 
		 */
		private static boolean isEnabledByReflection(Context context) {
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = applicationInfo.uid;
			try {
				NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// getService returns the internal binder interface, on which
				// areNotificationsEnabledForPackage(pkg, uid) is invoked.
				Method getService = service.getClass().getDeclaredMethod("getService");
				getService.setAccessible(true);
				Object iNotificationManager = getService.invoke(service);
				Method areNotificationsEnabledForPackage = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", new Class[] { String.class, Integer.TYPE });
				areNotificationsEnabledForPackage.setAccessible(true);
				return (boolean) areNotificationsEnabledForPackage.invoke(iNotificationManager, new Object[] { pkg, uid });
			} catch (Exception e) { // 通过反射失败则默认已开通
				// Any failure, such as blocked access to hidden methods, reports notifications as
				// enabled.
				return true;
			}
		}
		
		private void notifyBuilder(NotificationCompat.Builder builder){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// The channel must exist before posting on API 26+. createChannel also assigns
				// notificationManager, which the next line needs.
				createChannel();
				notificationManager.notify(notificationId, builder.build());
			}else{
				initCompatManager();
				compatManager.notify(notificationId, builder.build());
			}
		}
		
		/**
		 * 取消通知
		 * 
		 * @param notificationId
		 *            通知Id
		 */
		public void cancelNotification(int notificationId) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Both managers are normally assigned in notifyBuilder; they are fetched here when
				// nothing has been posted yet on this instance.
				if (notificationManager == null) {
					notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				}
				// The id parameter is used, which may differ from this instance's notificationId.
				notificationManager.cancel(notificationId);
			} else {
				if (compatManager == null) {
					initCompatManager();
				}
				compatManager.cancel(notificationId);
			}
		}
		
		public void setContent(String title, String content){
			// Passing 0 for both progress values reposts immediately with the new texts and no
			// bar.
			updateProgress(0, 0, title, content);
		}
		
		/**
		 * {@link #builder}本对象必须有 setSmallIcon,setContentTitle,setContentText
		 * @return 通知的builder
		 */
		public NotificationCompat.Builder getBuilder(){			
			// This is the same instance later posted, so changes made through it appear at the
			// next show or update.
			return builder;
		}
	
		public NotificationManager getNotificationManager() {
			return notificationManager;
		}
		
		/**
		 * 立即发送通知
		 */
		public void show(){
			// Reposting under notificationId replaces any notification already shown with that id.
			notifyBuilder(this.builder);
		}
		
		/**
		 * 
		 * @param intent 点击通知时打开的intent
		 */
		public void showWithIntent(Intent intent){
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
			// setContentIntent changes the shared builder, so the tap action also stays for later
			// show and updateProgress calls.
			notifyBuilder(this.builder.setContentIntent(pendingIntent));
		}
		
		/**
		 * 更新进度类通知栏
		 * {@link #builder}本对象必须有 setSmallIcon,setContentTitle,setContentText
		 * @param progress 比如10次循环，写1吧。表示设置为1/10的进度
		 * @param maxProgress 总次数
		 */
		public void updateProgress(int progress, int maxProgress, String title, String content){
			// A negative maximum posts nothing; a maximum of 0 (as setContent passes) posts the
			// title and text without a progress bar.
			if(builder == null || maxProgress < 0){
				return;
			}
			builder.setContentTitle(title);
			builder.setContentText(content);
			// Draws a determinate bar; for example, progress 1 with maximum 10 shows one tenth.
			builder.setProgress(maxProgress, progress, false);
			notifyBuilder(builder);
		}
	}
