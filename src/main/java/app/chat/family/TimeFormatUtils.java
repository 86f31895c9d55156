/*
 * Formats a message timestamp relative to now: time only for today, "昨天" plus time for the
 * previous day, month and day plus time earlier in the same year, and year, month and day plus
 * time otherwise. A null date returns null.
 */
package app.chat.family;

import java.util.Calendar;
import java.util.Date;

/*
    消息显示（相对）时间格式化
 */
 public abstract class TimeFormatUtils {

    public static String formatMessageTime(java.util.Date time){
        if(time == null){
            return  null;
        }
        String currentTimeString;
        int minute ;
        // Today's day and year are read before setTime, because the same Calendar is then reused
        // for the message date.
        Calendar dateTime = Calendar.getInstance();
        int today = dateTime.get(Calendar.DAY_OF_YEAR);
        int currentYear = dateTime.get(Calendar.YEAR);
        dateTime.setTime(time);
        int yearTemp = dateTime.get(Calendar.YEAR);
        int dayTemp = dateTime.get(Calendar.DAY_OF_YEAR);
        minute = dateTime.get(Calendar.MINUTE);
        // Hours are not zero-padded while minutes are, so five past nine prints as "9:05".
        currentTimeString = dateTime.get(Calendar.HOUR_OF_DAY) + ":";
        if(minute<10){
            currentTimeString = currentTimeString+"0"+minute;
        }else {
            currentTimeString = currentTimeString+minute;
        }
        int day = dateTime.get(Calendar.DAY_OF_WEEK);  //1-星期日，2-星期一，7-星期六
        // Each relative branch also requires the same year, so a date in any other year falls to
        // the full year-month-day form.
        if(today == dayTemp&&currentYear==yearTemp){
            return currentTimeString;
        }else if(today-dayTemp==1&&currentYear==yearTemp) {
            currentTimeString = "昨天 "+currentTimeString;
        }else if(today-dayTemp>1&&currentYear==yearTemp){
            // Example: March 5 at 14:07 in the current year yields "3月5日 14:07 " with a trailing
            // space.
            currentTimeString = (dateTime.get(Calendar.MONTH)+1)+"月"+dateTime.get(Calendar.DAY_OF_MONTH)+"日 "+currentTimeString+" ";
        }else {
            currentTimeString = yearTemp+"年"+(dateTime.get(Calendar.MONTH)+1)+"月"+dateTime.get(Calendar.DAY_OF_MONTH)+"日"+currentTimeString+" ";
        }
        return currentTimeString;
    }
}
