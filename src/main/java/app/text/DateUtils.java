/*
 * Converts between Date values and display strings, shifts dates, counts days between dates and
 * renders durations and relative times as Chinese text. Every helper creates its own
 * SimpleDateFormat on each call, either from a caller-supplied pattern or from getFormatter, which
 * maps each DateFormatType to a fixed pattern. The string-to-string helpers chain a parse step and
 * a format step. The parse helpers print the exception and return null on failure, and formatDate
 * turns a null date into an empty string. The helpers that work from the current time read it
 * through a Calendar in the default time zone.
 */
package app.text;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	/**
	 * getFormatter maps each constant to a pattern, e.g. yyyyMMdd to "yyyy-MM-dd", yyyyMMdd1 to
	 * "yyyyMMdd" and MMdd1 to "MM.dd".
	 */
	public enum DateFormatType {
        yyyy, yyyyMM, yyyyMMdd, yyyyMMdd1, yyyyMMddHHmm, yyyyMMddHHmmss, MMdd, HHmm, MM, dd, MMddHHmm, MMdd1
    }
    
    /**
     * 时间偏移
     * @param field  如：Calendar.HOUR_OF_DAY
     */
    public static java.util.Date addToDate(int n, java.util.Date date, int field) {
    	java.util.Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	// For a month shift the day is pinned to 1 first. Otherwise the lenient calendar would
    	// roll Jan 31 plus one month (Feb 31) into early March. The result is therefore the first
    	// day of the target month, with the time of day kept.
    	if (field == Calendar.MONTH) {
    		cal.set(Calendar.DATE, 1);
    	}
    	// This relies on lenient Calendar normalisation to carry overflow, e.g. HOUR_OF_DAY 23 + 2
    	// becomes 1 on the next day.
    	cal.set(field, cal.get(field) + n);
    	return cal.getTime();
    }

    /**
     * 日期比较(不比较时时间)
     * @return 相等返回0，前面大返回-1，后面大返回1
     * @throws ParseException
     */
    public static int compareDay(java.util.Date dateOne, java.util.Date dateTwo) throws ParseException{
    	// Formatting to "yyyy-MM-dd" and parsing back truncates both dates to local midnight, so
    	// only the calendar day takes part in the comparison.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String startTime = sdf.format(dateOne);
    	String endTime = sdf.format(dateTwo);
    	Date date1 = sdf.parse(startTime);
        Date date2 = sdf.parse(endTime);
        
    	Calendar dt1 = Calendar.getInstance();
        dt1.setTime(date1);
        
        Calendar dt2 = Calendar.getInstance();
        dt2.setTime(date2);
        
        long lDate1 = dt1.getTimeInMillis();
        long lDate2 = dt2.getTimeInMillis();
        if (lDate1 == lDate2) {
        	return 0;
        }else if(lDate1 > lDate2) {
        	// The order is the reverse of Comparable: a later first date gives -1.
        	return -1;
        }else{
        	return 1;
        }
    }
    
    //计算两个日期间相隔天数
    public static int daysBetween(java.util.Date dateOne, java.util.Date dateTwo) throws ParseException{
    	// Both dates are truncated to local midnight the same way as in compareDay, so times of
    	// day do not add partial days.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String startTime = sdf.format(dateOne);
    	String endTime = sdf.format(dateTwo);
    	Date date1 = sdf.parse(startTime);
    	Date date2 = sdf.parse(endTime);
    	Calendar dt1 = Calendar.getInstance();
    	Calendar dt2 = Calendar.getInstance();
    	dt1.setTime(date1);
    	dt2.setTime(date2);
    	long lDate1 = dt1.getTimeInMillis();
    	long lDate2 = dt2.getTimeInMillis();
    	// The millisecond difference is divided by 86,400,000 and truncated toward zero. The sign
    	// follows dateTwo minus dateOne, e.g. 3 Mar to 1 Mar gives -2.
    	long days = (lDate2 - lDate1) / (1000 * 60 * 60 * 24);
    	return Integer.parseInt(String.valueOf(days));
    }
    
    /** from format date to the new format */
    public static String reformatDate(String strDate, DateFormatType toFt) {
        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        // The input must be in "yyyy-MM-dd HH:mm:ss". An unparsable string gives null here, which
        // formatDate turns into "".
        Date date = parseDateTime(strDate);
        return formatDate(date, toFt);
    }
    
    /** format string date to the new format */
    public static String convertDate(String date, DateFormatType fromFt, DateFormatType toFt) {
        String convertDt = "";
        if (TextUtils.isEmpty(date)) {
            return convertDt;
        }

        // The input must match the pattern of fromFt. On failure the null date makes formatDate
        // return "".
        Date dt = parseDate(date, fromFt);
        convertDt = formatDate(dt, toFt);

        return convertDt;
    }
    
    /**
     * 按照指定的格式得到日期
     */
    public static String formatWithPattern(String dateStr, String newFormat) {
    	// dateStr must be in "yyyy-MM-dd HH:mm:ss"; newFormat is any SimpleDateFormat pattern.
    	Date date = DateUtils.parseDateTime(dateStr);
    	return new SimpleDateFormat(newFormat).format(date);
    }

    /**
     * 按照指定的格式格式化日期
     */
    public static String format(Date date, String pattern) {
    	return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date, DateFormatType formatType) {
    	String dateStr = "";
    	if (date == null) {
    		return dateStr;
    	}
    	// getFormatter returns a new instance, so no formatter state is shared between calls.
    	dateStr = getFormatter(formatType).format(date);
    	return dateStr;
    }

    /**
     * 将秒数格式化为时长文字
     * @param duration 秒
     */
    public static String formatDuration(int duration) {
    	if(duration < 60){
    		return duration + "秒";
    	}else if(duration < 3600){
    		// Minutes are rounded to the nearest whole minute: 89 s gives 1分钟, 90 s gives 2分钟, and
    		// 3599 s gives 60分钟.
    		return Math.round( (duration / 60.0f) ) + "分钟";
    	}else if(duration%3600 == 0){
    		return duration / 3600 + "小时";
    	}else{
    		int remainder = duration % 3600;
    		// The leftover seconds are rounded to minutes, e.g. 5430 s leaves 1830 s, which is
    		// 30.5 and rounds to 31, giving "1小时31分钟".
    		int minute = Math.round( (remainder / 60.0f) );
    		// Under 30 leftover seconds round to 0, so 3629 s shows only "1小时".
    		if(minute == 0){
    			return duration / 3600 + "小时";
    		}else if(minute == 60){
    			// A remainder of 3570 s or more rounds to 60 and is carried into the hour, e.g.
    			// 7170 s gives "2小时".
    			return duration / 3600 + 1 + "小时";
    		}else{
    			return duration / 3600 + "小时" + minute + "分钟";	
    		}
    	}
    }
    
    //时分秒
    public static String formatDurationHms(int duration) {
    	int hour = 0;
    	int min = 0;
    	int sec = 0;
    	// The remainder is only used in the branch for one hour or more. For example, 3725 s gives
    	// hour 1, then 125 s splits into 2 min 5 s.
    	int remainder = duration % 3600;
    	if(duration >= 3600){
    		hour = duration / 3600;
    		if(remainder == 0){
    			min = 0;
    			sec = 0;
    		}else{
    			if(remainder >= 60){
    				min = remainder / 60;
    				sec = remainder % 60;
    				if(sec == 0){
    					sec = 0;
    				}
    			}else{
    				sec = remainder;
    			}
    		}
    	}else{
    		// Under an hour the hour stays 0, so 125 s gives "0时2分5秒".
    		min = duration / 60;
    		sec = duration % 60;
			if(sec == 0){
				sec = 0;
			}
    	}
    	return hour + "时" + min + "分" + sec + "秒";
    }
    
    /**
     * 相对时间格式
     * 不到1分钟显示"刚刚"，不到1小时显示"n分钟前"，不到1天显示"n小时前"，
     * 不到30天显示"n天前"，不到360天显示日期(MM-dd)，否则显示日期(yyyy-MM-dd)
     * 解析失败时返回原字符串
     */
    public static String formatRelativeTime(String originTime){
    	// The input must be in "yyyy-MM-dd HH:mm:ss"; any other text falls through to the catch
    	// block.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            AppLogger.e("currentTimeMillis", "----------------"+System.currentTimeMillis());
            Date originDate = sdf.parse(originTime);
            
            long diffTime = System.currentTimeMillis() - originDate.getTime();
            // The elapsed time is truncated to whole minutes. Times in the future give zero or a
            // negative value and show "刚刚".
            int diffMinute = (int) (diffTime / 1000 / 60);
            if(diffMinute <= 0){
                return "刚刚";
            }else{
                if( (diffMinute / 60) == 0){
                    return diffMinute + "分钟前";
                }else{
                    // For example, 90 minutes gives "1小时前" and 2000 minutes gives "1天前".
                    if( (diffMinute / 1440) == 0){//24*60
                        return (diffMinute / 60) + "小时前";
                    }else{
                        if( (diffMinute / 43200) == 0 ){//24*60*30
                            return (diffMinute/ 1440) + "天前";
                        }else{
                            // The thresholds are 30 days (43,200 min) and 360 days (518,400 min).
                            // Between them only month and day are shown.
                            if( (diffMinute/ 518400) == 0 ){//24*60*360
                                return sdf1.format(originDate);
                            }else{
                                return sdf2.format(originDate);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return originTime;
        }
    }
    
    //获取当前系统时间所在的半小时区间序号（向上取整）
    public static int currentHalfHourIndex(){
    	Calendar cal = Calendar.getInstance();
    	Date date = new Date();
    	cal.setTime(date);
    	int hour = cal.get(Calendar.HOUR_OF_DAY);
    	int min = cal.get(Calendar.MINUTE);
    	// Minutes since midnight, with seconds ignored, are divided by 30 and rounded up. For
    	// example, 10:15 gives 615/30 = 20.5, so 21; 10:30 gives exactly 21; midnight gives 0; and
    	// 23:59 gives 48.
    	float aggregateMinute = hour*60 + min;
    	Double a = aggregateMinute / 30d;
    	return (int) Math.ceil(a);
    }
    
    //n天后的此刻时间 格式2017-05-05 04:13:22
    public static String daysFromNow(int dayValue){
    	// Days are converted to hours, so the result keeps the current time of day and uses the
    	// "yyyy-MM-dd HH:mm:ss" format.
    	return hoursFromNow(dayValue * 24);
    }
    
    //某一天0时加n天
    public static String addDaysToDate(String sourceDate, int dayValue){
    	Calendar cal = Calendar.getInstance();
    	// sourceDate must be in "yyyy-MM-dd", so the calendar starts at local midnight of that
    	// day.
    	Date date = parseDate(sourceDate, DateFormatType.yyyyMMdd);
    	cal.setTime(date);
    	// Calendar.HOUR is the 12-hour field, but lenient set normalises the added hours into
    	// whole days. Only the date part is returned.
    	cal.set(Calendar.HOUR, cal.get(Calendar.HOUR)+ dayValue*24);
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	return sdf.format(cal.getTime());
    }
    
    //n小时后的此刻时间 格式2017-05-05 04:13:22
    public static String hoursFromNow(int hourValue){
    	Calendar cal = Calendar.getInstance();
    	Date date = new Date();
    	cal.setTime(date);
    	// Adding to the 12-hour HOUR field still moves the instant by hourValue hours after
    	// lenient normalisation. Output uses the 24-hour HH.
    	cal.set(Calendar.HOUR, cal.get(Calendar.HOUR)+hourValue);
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	return sdf.format(cal.getTime());
    }
    
    /**
     * get date style
     * @param formatType 日期格式
     */
    private static SimpleDateFormat getFormatter(DateFormatType formatType) {
        SimpleDateFormat formatter = null;
        switch (formatType) {
        case yyyy:
            formatter = new SimpleDateFormat("yyyy");
            break;
        case yyyyMM:
            formatter = new SimpleDateFormat("yyyy-MM");
            break;
        case yyyyMMdd:
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            break;
        case yyyyMMdd1:
            formatter = new SimpleDateFormat("yyyyMMdd");
            break;
        case yyyyMMddHHmm:
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            break;
        case yyyyMMddHHmmss:
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            break;
        case MMdd:
            formatter = new SimpleDateFormat("MM-dd");
            break;
        case HHmm:
            formatter = new SimpleDateFormat("HH:mm");
            break;
        case MM:
            formatter = new SimpleDateFormat("MM");
            break;
        case dd:
            formatter = new SimpleDateFormat("dd");
            break;
        case MMddHHmm:
            formatter = new SimpleDateFormat("MM-dd HH:mm");
            break;
        case MMdd1:
            formatter = new SimpleDateFormat("MM.dd");
            break;
        default:
            formatter = new SimpleDateFormat("yyyy-MM-dd");
        }

        return formatter;
    }
    
    /**
     * parse string dateTime to date (yyyy-MM-dd HH:mm:ss)
     */
    public static Date parseDateTime(String strDate) {
        // Parsing is lenient, so out-of-range fields roll over, e.g. month 13 becomes January of
        // the next year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    
    /** parse string date to date with control of format type */
    public static Date parseDate(String strDate, DateFormatType parseFt) {
        SimpleDateFormat sdf = getFormatter(parseFt);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    
    /**
     * 按照指定的格式解析日期
     */
    public static Date parseWithPattern(String oldDate, String oldFormat) {
    	Date date = null;
    	try {
			// Only ParseException is caught. An invalid pattern throws IllegalArgumentException to
			// the caller.
			date = new SimpleDateFormat(oldFormat).parse(oldDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return date;
    }

    
    /**
     * 获得一个日期的星期名
     * @return 星期名，如"周日"
     */
    public static String weekdayName(Date date) {
    	// Index 0 is a placeholder because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
    	// (Saturday).
    	String [] weeks = { "","周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	
    	int year = cal.get(Calendar.YEAR);
    	int month = cal.get(Calendar.MONTH);
    	int day = cal.get(Calendar.DATE);
    	
    	cal.set(year, month, day);
    	int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    	return weeks[dayOfWeek];
    }
}
