/*
 * Converts Unix timestamps, given as decimal strings of seconds, into display text: a relative "N
 * units ago" phrase, or a date and time formatted with SimpleDateFormat in the default time zone.
 * The current time in seconds comes from cutting System.currentTimeMillis down to its first ten
 * digits. The converters catch parse failures and return an empty string rather than throwing.
 */
package com.mivarex.butils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间辅助类
 */
public class TimerUtils {
	
	/**
	 * 计算时间差
	 * @param _parse
	 * @return
	 */
	public static String TimePoor(String _parse) {
		String lcc_time="";
		if (StringUtils.StringEmpty(_parse)) {
			lcc_time = "";
		} else {
			try {
				Date startDate = new Date(System.currentTimeMillis());
				String s1 = String.valueOf(startDate.getTime());
				// Keeping the first ten digits of the thirteen-digit millisecond count drops the
				// last three, giving whole seconds to compare with _parse.
				s1 = s1.substring(0, 10);
	            // l is the elapsed time in milliseconds, and each smaller unit subtracts the
	            // larger ones; for example, a 3725 s gap gives day 0, hour 1, min 2, s 5.
	            long l=1000*(Long.parseLong(s1)-Long.parseLong(_parse));  
	            long day=l/(24*60*60*1000);  
	            long hour=(l/(60*60*1000)-day*24);  
	            long min=((l/(60*1000))-day*24*60-hour*60);  
	            long s=(l/1000-day*24*60*60-hour*60*60-min*60);
	            
	            // Only the largest nonzero unit is reported, so 3725 s yields "1小时前"; a zero gap
	            // or a future timestamp matches no branch and leaves the result empty.
	            if(day>0){  
	                lcc_time=day+"天前";  
	            }else if(hour>0){  
	                lcc_time=hour+"小时前";    
	            }else if(min>0){ 
	                lcc_time=min+"分钟前";    
	            }else if(s>0){
	                lcc_time=s+"秒前";    
	            }
			} catch (Exception e) {
			}
			
		}
		return lcc_time;
	}
	
	/**
	 * 获取系统时间戳
	 * @return
	 */
	public static String getSysParse(){
		 Date startDate = new Date(System.currentTimeMillis());
		 String s1 = String.valueOf(startDate.getTime());
		 return s1.substring(0, 10);
	}
	
	public static String getParseToTime(String _parse) {
		String re_Parse = null;
		try {
			SimpleDateFormat sdfTime = new SimpleDateFormat("MM-dd HH:mm:ss");
			// The seconds are multiplied by 1000 because Date takes milliseconds; a null or
			// non-numeric string throws here and gives "".
			long lcc_time = Long.valueOf(_parse);
			re_Parse = sdfTime.format(new Date(lcc_time * 1000L));
		} catch (Exception e) {
			re_Parse = "";
		}
		return re_Parse;
	}
	
	/**
	 * 获取完整的时间格式
	 * @param _parse
	 * @return
	 */
	public static String getAllParseToTime(String _parse) {
		String re_Parse = null;
		try {
			SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long lcc_time = Long.valueOf(_parse);
			re_Parse = sdfTime.format(new Date(lcc_time * 1000L));
		} catch (Exception e) {
			re_Parse = "";
		}
		return re_Parse;
	}
	
	public static String getParseToTimeChat(String _parse) {
		String re_Parse = null;
		try {
			SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd");
			long lcc_time = Long.valueOf(_parse);
			re_Parse = sdfTime.format(new Date(lcc_time * 1000L));
		} catch (Exception e) {
			re_Parse = "";
		}
		return re_Parse;
	}

	public static String getParseToDate(String _parse) {
		String re_Parse = null;
		try {
			SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd");
			long lcc_time = Long.valueOf(_parse);
			re_Parse = sdfTime.format(new Date(lcc_time * 1000L));
		} catch (Exception e) {
			re_Parse = "";
		}
		return re_Parse;
	}

	public static String getParseToTimeAll(String _parse) {
		String re_Parse = null;
		try {
			SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long lcc_time = Long.valueOf(_parse);
			re_Parse = sdfTime.format(new Date(lcc_time * 1000L));
		} catch (Exception e) {
			re_Parse = "";
		}
		return re_Parse;
	}
	
	public static String getSysTimeLoad() {
		// Local time as 14 digits with no separators; the fixed width lets such strings sort in
		// time order.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); 
		return sdf.format(new Date());
	}
}
