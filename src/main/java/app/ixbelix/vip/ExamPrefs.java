/*
 * Central static store for the subject type, one of two exam levels, and for saved wrong-question
 * keys, kept in the application's preferences. currentSubjectType is read from preferences when
 * the class loads and changed by setSubjectType, which also writes it back. Wrong-question entries
 * are keyed by subject type and set type. The two colors are resolved from resources at class
 * load, so the application instance must exist before this class is first used.
 */
package app.ixbelix.vip;

import app.core.helper.Logger;

import android.content.SharedPreferences;

import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.ixbelix.R;

/*
 * 统一管理存储
 */

public class ExamPrefs {
	public final static String SERVER_BASE_URL = "http://203.0.113.10:8080/ExamWeb/";
	public  final static String APP_TAG = "IXBELIX";
	
	public  final static int SUBJECT_TYPE_SIJI = 1;
	public  final static int SUBJECT_TYPE_LIUJI = 2;
	
	public  final static String SUBJECT_TYPE_KEY = "SubjectTypeStr";
	
	/**
	 * Unset preferences give SUBJECT_TYPE_SIJI.
	 */
	public  static int currentSubjectType = getSubjectTypeFromPrefs();
	
	public  final static int COLOR_RIGHT = BaseMainApplication.getInstance().getResources()
			.getColor(R.color.color_right);
	public  final static int COLOR_WRONG = BaseMainApplication.getInstance().getResources()
			.getColor(R.color.color_wrong);
	
	
	public static final String getSavedWrongQuestion(int setType){
		// Keys combine the stored subject type with the set's type, e.g. subject 2 and set 4 give
		// "2_4". The stored value is used, not currentSubjectType. Returns an empty string when
		// nothing is saved.
		String prefKey = getSubjectTypeFromPrefs() + "_" + setType;
		return BaseMainApplication.getInstance().getPreferences().getString(prefKey, "");
	}
	
	public static final void setSubjectType(int subjectType)
	{
		currentSubjectType = subjectType;
		// Apart from storing the type, this also switches off the application's pager-switch
		// dialog flag.
		BaseMainApplication.showPagerSwitchDialog = false;
		// apply updates the in-memory preferences at once, so getSubjectTypeFromPrefs sees the new
		// value straight away, before the write to disk.
		BaseMainApplication.getInstance().getPreferences().edit()
			.putInt(SUBJECT_TYPE_KEY, currentSubjectType)
			.apply();
	}
	
	public static final int getSubjectTypeLabelRes()
	{
		switch (currentSubjectType)
		{
			case SUBJECT_TYPE_SIJI:
				return R.string.file_subject_siji;
				
			case SUBJECT_TYPE_LIUJI:
				return R.string.file_subject_liuji;
		}
		
		// Any type other than 1 or 2 falls back to the siji resource.
		return R.string.file_subject_siji;
	}
	
	public static final void saveWrongQuestion(int setType,String keys){
		// Same key scheme as getSavedWrongQuestion, so a save and a read for the same subject and
		// set meet.
		String prefKey = getSubjectTypeFromPrefs() + "_" + setType ;
		SharedPreferences.Editor editor = BaseMainApplication.getInstance().getPreferences().edit();
		editor.putString(prefKey, keys);
		Logger.log("保存错题:"+prefKey+" -> " +keys);
		editor.apply();
	}
	
	public static final int getSubjectTypeFromPrefs()
	{
		return BaseMainApplication.getInstance().getPreferences().getInt(SUBJECT_TYPE_KEY, SUBJECT_TYPE_SIJI);
	}
	
	public static final String getSubjectTypeSuffix(){
		switch(currentSubjectType){
		case SUBJECT_TYPE_SIJI:
			return "四级";
		case SUBJECT_TYPE_LIUJI:
			return "六级";
		}
		// An unknown subject type gives an empty suffix.
		return "";
	}
	
}
