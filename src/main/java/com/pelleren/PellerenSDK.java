/*
 * Runs a singleton SDK that, once a secret key is confirmed, installs a crash handler, saves crash
 * traces to a private file and uploads them, sends user feedback and shows update prompts.
 * Construction calls initsdk, which either reuses a key already stored in preferences or sends an
 * init request from a background AsyncTask. pellerenSecretKey becomes non-empty only after one of
 * these paths accepts a key, and each public feature checks it first. PellerenCrashReporter calls
 * back into callback, which hands a crash to ReportLogsTask or to the previous handler. Traces
 * saved by writeToOfflineCrash are read by checkOfflineCrash and sent by submitCrashes on a later
 * start, while toasts and dialogs go through an activity's UI thread.
 */
package com.pelleren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelleren.interfaces.PellerenCallback;
import com.pelleren.interfaces.PellerenListener;
import com.pelleren.utils.PellerenCrashReporter;
import com.pelleren.utils.PellerenError;
import com.pelleren.utils.PellerenId;
import com.pelleren.utils.PellerenNetworkUtils;
import com.pelleren.utils.PellerenUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton entry point for crash reporting, feedback and update prompts. Every public feature is
 * gated on pellerenSecretKey, which stays null or empty until a stored key is accepted or the init
 * request succeeds.
 */
public class PellerenSDK {
	
	static final String SDK_VERSION = "PellerenAndroidSDK 0.7";
	static final String DEVICEINFO = "device_info";
	static final String NETWORKINFO = "network_state";
	static final String INVALID_INPUT_DESC = "Missing required filed";
	static final String APP_ID_NOT_FOUND_DESC = "Pelleren id not found in manifest file";
	static final String NETWORK_ERROR = "please check network connection";
	/**
	 * Serves both as the preference key for the accepted secret key and as the JSON field name
	 * that carries the key in request bodies.
	 */
	static final String PELLEREN_APP_ID = "secret_key";
	static final String PELLEREN_VERSION_CODE = "version_code";

	/**
	 * Activity given to registerUpdateReceiver; onPostExecute checks it is still set before
	 * showing a dialog, and unRegisterUpdateReceiver clears it.
	 */
	Activity receiverActivity;
	/**
	 * Created only when the private enableCrashReporting runs with enableCrash true, and stays
	 * null otherwise.
	 */
	PellerenCrashReporter exceptionHandler;
	/**
	 * Holds the one instance built by getPellerenSDKInstance; once it is set, later calls return
	 * it whatever key or identifier they pass.
	 */
	public static PellerenSDK sInstance;

	private Context context;
	/**
	 * Gate for the public features: null until initConfig accepts a key, and set to an empty
	 * string when the init request fails.
	 */
	private String pellerenSecretKey;
	/**
	 * Empty means no custom identifier; a non-empty value is sent as devuuid in init, crash and
	 * feedback payloads.
	 */
	private String customDevId = "";
	/**
	 * Read only by the private enableCrashReporting during initialization, so changing it after
	 * that installs or removes no handler.
	 */
	private boolean enableCrash = true;
	/**
	 * -1 marks a size not yet read; initWindow fills both from the default display, and until then
	 * getDeviceState passes -1 to getDeviceInfo.
	 */
	private int screenWidth = -1;
	private int screenHeight = -1;
	/**
	 * Overwritten by the dialog's OK handler from the selected radio button just before the
	 * feedback is sent.
	 */
	PellerenFeedbackCategory defaultfeedbackCategory = PellerenFeedbackCategory.BUG;

	public enum PellerenFeedbackCategory{
		BUG,
		FEATURE,
		OTHER
	}

	/**
	 * Preference key under which initDeviceId stores the device id that payloads later send as
	 * uuid.
	 */
	private String PELLEREN_DEVICE_ID = "uuid";

	public enum CrashReportingMode{
		DEFAULT,
		SILENT
	}

	CrashReportingMode defaultReportingMode = CrashReportingMode.DEFAULT; 

	/**
	 * Invoked by PellerenCrashReporter for a caught crash; when no key is confirmed, the crash
	 * goes to the handler passed in, so the app's normal crash handling still runs.
	 */
	PellerenCallback callback = new PellerenCallback() {

		@Override
		public void submitLogs(
				UncaughtExceptionHandler exceptionHandler,
				Thread t,
				Throwable e) {

			if(!TextUtils.isEmpty(pellerenSecretKey)){
				reportLogs(exceptionHandler, t, e);
			}
			else{
				PellerenUtils.writelog("Failed to report crash, due to invalid secret key.");				
				exceptionHandler.uncaughtException(t, e);
			}

		}
	};


	/**
	 * Kept in fields so unRegisterUpdateReceiver can dismiss the update dialog and cancel a
	 * pending update check.
	 */
	AlertDialog dialog = null;
	AsyncTask<Void, Void, JSONObject> updateTask = null;

	//package local constructor
	PellerenSDK(final Context context, final String secret_key, String identifier){
		// With a null context nothing is initialized, pellerenSecretKey stays null and the public
		// features stay disabled.
		if(context != null){
			this.context = context;
			if(!TextUtils.isEmpty(identifier)){
				customDevId = identifier;
			}
			PellerenUtils.writelog("initializing "+SDK_VERSION);
			// Returns before configuration ends when an init request is needed, since that request
			// runs in a background task.
			initsdk(secret_key);
		}
		else{
			PellerenUtils.writelog("invalid parameters, failed to confiure sdk");			
		}

	}

	/**
	 * Returns null when no instance exists yet and the key is empty, so callers must check the
	 * result; the static lock keeps two threads from each building an instance.
	 */
	public static synchronized PellerenSDK getPellerenSDKInstance(final Context context,final String secret_key){
		if(sInstance == null) {
			if(TextUtils.isEmpty(secret_key)){
				PellerenUtils.writelog("Invalid secret_key, failed to get instance");				
				return sInstance;
			}

			sInstance = new PellerenSDK(context, secret_key, "");
		}
		return sInstance;
	}

	/**
	 * Like the two-argument form, but also refuses an empty identifier, returning null in that
	 * case without building an instance.
	 */
	public static synchronized PellerenSDK getPellerenSDKInstance(final Context context,final String secret_key,String identifier){
		if(sInstance == null) {
			if(TextUtils.isEmpty(secret_key)){
				PellerenUtils.writelog("Invalid secret_key, failed to get PellerenSDK instance");				
				return sInstance;
			}
			if(TextUtils.isEmpty(identifier)){
				PellerenUtils.writelog("Invalid indentifier, failed to get PellerenSDK instance");				
				return sInstance;
			}			
			sInstance = new PellerenSDK(context, secret_key, identifier);
		}
		return sInstance;
	}

	/**
	 * enable automaticreporting of crashes 
	 * <br/> use
	 * <br/> boolean true or false parameters
	 * <br/>	 
	 * @param true or false ,default value is "true"
	 */
	public void enableCrashReporting(boolean enable) {
		enableCrash = enable;
	}

	/**
	 * Each call builds and initializes a new PellerenCrashReporter wired to callback; it runs from
	 * background tasks only after a key is accepted.
	 */
	private void enableCrashReporting() {

		if(this.enableCrash){
			PellerenUtils.writelog("configuring crash reporting");			
			exceptionHandler = new PellerenCrashReporter();
			exceptionHandler.init(context,callback);
		}
	}

	/**
	 * Stores an id from PellerenId only when none is saved yet and the generated id is non-empty,
	 * so a saved id is never replaced.
	 */
	private void initDeviceId() {
		final String deviceId = PellerenUtils.readPreference(context, PELLEREN_DEVICE_ID);
		if(TextUtils.isEmpty(deviceId)){
			PellerenId pellerenId = new PellerenId(context);
			if(pellerenId != null){
				String id = pellerenId.get();
				if(!TextUtils.isEmpty(id)){
					PellerenUtils.writePreference(context, PELLEREN_DEVICE_ID, id);	
				}
			}
		}
	}

	/**
	 * Decides whether the server must be contacted: new_install is true when no key is stored, and
	 * an init request is sent only when the stored key differs from the new one.
	 */
	private void initsdk(final String newSecretKey){
		if(context != null && !TextUtils.isEmpty(newSecretKey)){


			final String currentSecretKey = PellerenUtils.readPreference(context, PELLEREN_APP_ID);

			/***
			 * Whether the init request has to be sent
			 */
			boolean init  = false;

			/**
			 * To check new app install
			 */
			boolean new_install = false;

			if(TextUtils.isEmpty(currentSecretKey)){
				new_install = true;
			}

			PellerenUtils.writelog("configuring SDK");
			//same secret key as stored
			if(currentSecretKey.equalsIgnoreCase(newSecretKey)){
				init = false;				
				// Example: stored key abc and new key ABC compare equal ignoring case, so no
				// request is sent and the stored abc becomes the active key.
				initConfig(init, new_install, currentSecretKey);
			}
			else{
				//secret key changed or not stored yet
				init = true;
				// Clearing first means a failed init leaves no stored key, so the next start
				// compares against an empty value and sends the init request again.
				PellerenUtils.clearPreference(context,PELLEREN_APP_ID);				
				initConfig(init, new_install, newSecretKey);
			} 
		}

		else{
			PellerenUtils.writelog("invalid parameters, failed to confiure sdk");			
		}

	}

	/**
	 * send offline crash
	 */
	private synchronized void sendOfflineCrash(){
		// Used when the stored key already matches: installs the crash handler, saves a device id,
		// reads the screen size and uploads any saved trace, all off the UI thread.
		if(context!=null)
		{
			new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					enableCrashReporting();
					initDeviceId();
					initWindow();
					return submitCrashes();
				}

			}.execute();

		}
		else{
			PellerenUtils.writelog("crashreport:"+NETWORK_ERROR);
		}

	}

	/**
	 * Sends the saved trace, if any, with the key parameters, and returns an empty string in every
	 * case; a thrown PellerenError skips clearCrashReports, so the file stays for a later start.
	 */
	protected String submitCrashes() {
		try {
			String oldStackTrace	   = PellerenSDK.checkOfflineCrash(context);
			if(!TextUtils.isEmpty(oldStackTrace)){
				JSONObject out = getParameters();

				JSONObject result = PellerenNetworkUtils.submitLogs(out.toString(), oldStackTrace);
				clearCrashReports(result);
				PellerenUtils.writelog("crashreport:offline crash report submitted successfully");							
			}
		} catch (PellerenError e1) {
			PellerenUtils.writelog("crashreport:"+e1.getMessage());			
		} catch (JSONException e) {
			PellerenUtils.writelog("crashreport:JSONException");						
		}
		return "";
	}

	/**
	 * A null result leaves pelleren.trace in place.
	 */
	private void clearCrashReports(JSONObject result) {

		if(result != null && context != null){
			context.deleteFile("pelleren.trace");
		}
	}

	/**
	 * With init true, builds and sends the init payload in the background and confirms the key
	 * only if that request completes without a PellerenError or JSONException; with init false, it
	 * takes the given key at once and moves on to sendOfflineCrash.
	 */
	private synchronized void initConfig(final boolean init, final boolean new_install,final String secret_key) {

		if(context != null){
			if(init){
				new AsyncTask<String, Void, String>() {
					@Override 
					protected String doInBackground(String... params) {


						try{
							JSONObject object = getDevicePostData("init");
							// getDevicePostData wrote the not-yet-confirmed pellerenSecretKey
							// under this field; this put replaces it with the key being sent.
							object.put(PELLEREN_APP_ID, secret_key);
							object.put("new_install",new_install);

							JSONObject initObject = new JSONObject();
							JSONObject device_state = getDeviceState();
							initObject.put("device_state", device_state);						
							initObject.put("locale", Locale.getDefault());
							initObject.put("uuid", PellerenUtils.readPreference(context,PELLEREN_DEVICE_ID));
							if(!TextUtils.isEmpty(customDevId)){
								initObject.put("devuuid", customDevId);
							}
							object.put("init", initObject);

							JSONObject out = new JSONObject();
							out.put(PELLEREN_APP_ID, secret_key);


							// The key travels twice: in the parameter object and inside the
							// request body.
							JSONObject init_result = PellerenNetworkUtils.initConfig(out.toString(),object.toString());																												
							parseResult(null, init_result);															
							// The key is set and stored only after the request succeeds, keeping
							// the public features disabled until then; the crash handler, device
							// id and screen size are set up next, and any saved trace is uploaded
							// last.
							pellerenSecretKey = secret_key;
							PellerenUtils.writePreference(context, PELLEREN_APP_ID,pellerenSecretKey);		
							PellerenUtils.writelog("confiured sdk successfully");
							enableCrashReporting();
							initDeviceId();
							initWindow();
							submitCrashes();														
						}
						catch(PellerenError e){
							// On failure the key becomes empty, which keeps the features disabled
							// and makes submitLogs pass crashes to the given handler; a false init
							// flag is written to preferences.
							pellerenSecretKey = "";
							PellerenUtils.writePreference(context, "init", false);
							PellerenUtils.writelog("failed to configure sdk "+e.getMessage());							
						} catch (JSONException e) {
							pellerenSecretKey = "";
							PellerenUtils.writePreference(context, "init", false);
							PellerenUtils.writelog(""+e.getMessage());							
						}

						return "";
					}



				}.execute();
			}else{
				// No request is made here; the stored key is accepted as it is.
				pellerenSecretKey = secret_key;										
				PellerenUtils.writelog("confiured sdk successfully");
				sendOfflineCrash();											
			}
		}
	}

	/**
	 * Reads the display size once; later calls do nothing because neither value is -1 any more.
	 */
	private void initWindow() {

		if (screenWidth == -1 || screenHeight == -1) { 
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			if (display != null) {
				screenWidth = display.getWidth(); 
				screenHeight = display.getHeight();
			}
		}
	}

	/**
	 * Common header for request bodies: app version name and code, request type, current time in
	 * milliseconds and the current key, which is null before a key is confirmed.
	 */
	private JSONObject getDevicePostData(String requestType)
			throws JSONException {
		JSONObject object = new JSONObject();
		object.put("app_version", PellerenUtils.getAppVersion(context));
		object.put("app_version_code", PellerenUtils.getAppVersionCode(context));
		object.put("request_type", requestType);
		object.put("date",System.currentTimeMillis());
		object.put(PELLEREN_APP_ID, pellerenSecretKey);
		return object;
	}

	/**
	 * Holds only the key; passed as the first argument to PellerenNetworkUtils calls, separate
	 * from the body.
	 */
	final JSONObject getParameters() throws JSONException {
		JSONObject out  = new JSONObject();			
		out.put(PELLEREN_APP_ID, pellerenSecretKey);

		return out;
	}

	/**
	 * Called through callback with the crash details; ReportLogsTask receives this instance, the
	 * throwable, the handler and the thread.
	 */
	synchronized void reportLogs(UncaughtExceptionHandler ehandler,Thread t,Throwable e){
		new ReportLogsTask(this,e, ehandler, t).execute();
	}

	/**
	 * Skips the write when the stored trace equals the new one ignoring case, so a repeated crash
	 * is stored once; when a different trace is stored, a line separator is appended to the new
	 * trace first.
	 */
	synchronized void writeToOfflineCrash(String newCrash){

		if(context == null || TextUtils.isEmpty(newCrash)){
			PellerenUtils.writelog("crashreport:failed to analyse new problem");							
			return;
		}
		try {
			StringBuilder builder  = new StringBuilder();
			String oldCrash = checkOfflineCrash(context);
			PellerenUtils.writelog("crashreport:analysing new problem");
			if(!TextUtils.isEmpty(oldCrash) && oldCrash.equalsIgnoreCase(newCrash)){			
				PellerenUtils.writelog("crashreport:analysed as old problem");
				return;
			}else if(!TextUtils.isEmpty(oldCrash) && !oldCrash.equalsIgnoreCase(newCrash)){
				String separator = System.getProperty("line.separator");
				builder.append(newCrash + separator);
				newCrash = builder.toString();
				PellerenUtils.writelog("crashreport:analysed as new problem");
			}
			// MODE_PRIVATE opens the file for overwriting, so the earlier stored trace is replaced
			// by the new one.
			FileOutputStream trace = context.openFileOutput("pelleren.trace",
					Context.MODE_PRIVATE);
			trace.write(newCrash.getBytes());
			trace.close();
		} catch (IOException ioe) {
			PellerenUtils.writelog("crashreport:failed to save new problem");	
		}
	}

	/**
	 * Returns the whole trace file with each line ended by the platform separator, or an empty
	 * string when the file is missing, unreadable or context is null. Callers treat empty as no
	 * crash.
	 */
	public static String checkOfflineCrash(Context context) {

		// Example: a file holding lines a and b returns a, separator, b, separator, so any
		// non-empty result ends with a separator.
		StringBuffer sb= new StringBuffer();
		if(context != null){

			try  
			{  
				String separator = System.getProperty("line.separator");   
				FileInputStream fIn = context.openFileInput("pelleren.trace");  
				BufferedReader input = new BufferedReader(new InputStreamReader(fIn));  
				String line = "";  


				while((line=input.readLine()) != null) {  
					sb.append(line);
					sb.append(separator);
				}  
				input.close();
			}  
			catch(FileNotFoundException fNFExp) {  
				PellerenUtils.writelog("crashreport:not found any crash");			
			}  
			catch(IOException ioExp) {  
				
			}  
		}

		return sb.toString();
	}

	/**
	 * Builds the crash body from the getDevicePostData header plus a crash object with stack
	 * trace, location, line number as text, device state and stored uuid. devuuid is put after
	 * crash is placed in object and still appears, because org.json keeps the reference to
	 * jsonparam. Returns the serialized text.
	 */
	final String getCrashReportJSON(String stacktrace,String fileName,String className , String method,int lineNo) throws JSONException , PellerenError{

		JSONObject object = getDevicePostData("crash");
		JSONObject jsonparam = new JSONObject();				
		jsonparam.put("full_exception", stacktrace);
		jsonparam.put("file", fileName);
		jsonparam.put("class", className);
		jsonparam.put("method", method);
		jsonparam.put("lineno", Integer.toString(lineNo));
		JSONObject device_state = getDeviceState();
		jsonparam.put("device_state", device_state);
		jsonparam.put("uuid", PellerenUtils.readPreference(context,PELLEREN_DEVICE_ID));
		object.put("crash", jsonparam);

		if(!TextUtils.isEmpty(customDevId)){
			jsonparam.put("devuuid", customDevId);
		}

		return  object.toString(); 

	}

	/**
	 * Opens feedback dailog to get system-feedback of user.
	 * <br/> use
	 * <br/> activity of the user 
	 * <br/> feedback listener .
	 * <br/>
	 * */
	public void openFeedbackDialog(Activity activity,final PellerenListener actionListener) {
		// Both the key and the listener must be set; otherwise only a log line is written and the
		// listener is never called.
		if(activity != null && !TextUtils.isEmpty(pellerenSecretKey) && actionListener!=null){			
			openDefaultDialog(activity, actionListener);
		}
		else{
			PellerenUtils.writelog("feedback:failed to open feedback dialog , sdk not configured properly");
		}
	}

	/**
	 * Opens feedback dailog to get system-feedback of user.
	 * <br/> use
	 * <br/> activity of the user 
	 * <br/>
	 * */
	public void openFeedbackDialog(Activity activity){
		// Passes a null listener, so outcomes are shown only through toasts.
		if(activity != null && !TextUtils.isEmpty(pellerenSecretKey)){			
			openDefaultDialog(activity, null);
		}
		else{
			PellerenUtils.writelog("feedback:failed to open feedback dialog , sdk not configured properly");
		}
	}

	/**
	 * Looks up the feedback widgets by tag. Every one may be null, and the feedback and email
	 * fields are dereferenced in the OK handler without a check, so PellerenView must provide both.
	 */
	private void openDefaultDialog(final Activity activity,final PellerenListener actionListener) {

		// Icon, headline and version are filled only when their tagged views are found.
		View v = new PellerenView(activity);
		if(v!=null){
			AlertDialog.Builder screenDialog = new AlertDialog.Builder(activity);		
			screenDialog.setTitle("Submit Feedback");
			ImageView appIcon =  (ImageView) v.findViewWithTag("pellerenIcon");
			final TextView appName =  (TextView) v.findViewWithTag("pellerenHeadline");
			final TextView appVersion =  (TextView) v.findViewWithTag("pellerenDescription");
			final EditText appFeedback =  (EditText) v.findViewWithTag("pellerenFeedback");
			final RadioGroup pellerenOptionGroup = (RadioGroup) v.findViewWithTag("pellerenOptionsGroup");
			final CheckBox includeSystemDetails = (CheckBox) v.findViewWithTag("pellerenSystemcheckbox");
			final EditText emailEditText = (EditText) v.findViewWithTag("pellerenFeedbackEmail");

			if(appName!=null){
				appName.setText(PellerenUtils.getAppName(activity));			
			}
			if(appVersion!=null){
				appVersion.setText("version - "+PellerenUtils.getAppVersion(activity));
			}

			if(appIcon!=null){
				Drawable appIconDrawable = PellerenUtils.getAppIcon(activity);
				appIcon.setImageDrawable(appIconDrawable);
			}	
			screenDialog.setView(v);

			screenDialog.setPositiveButton("OK", 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {

					if(pellerenOptionGroup!=null){
						// View.NO_ID means no radio button is selected. Any id other than 10 or 11 also
						// maps to OTHER.
						int checkedId = pellerenOptionGroup.getCheckedRadioButtonId();
						// radio button ids: 10 = bug, 11 = feature
						if(checkedId==View.NO_ID){
							defaultfeedbackCategory = PellerenFeedbackCategory.OTHER;
						}
						else if(checkedId == 10){
							defaultfeedbackCategory = PellerenFeedbackCategory.BUG;
						}
						else if(checkedId == 11){
							defaultfeedbackCategory = PellerenFeedbackCategory.FEATURE;
						}
						else{
							defaultfeedbackCategory = PellerenFeedbackCategory.OTHER;
						}
					}

					String feedback =  appFeedback.getText().toString();
					String email =  emailEditText.getText().toString();

					// The later submit sends an empty email as unknown.
					if(TextUtils.isEmpty(email)){
						email = "";
					}
					// A missing checkbox means no device state is sent.
					final boolean systemLogs = includeSystemDetails!=null ? includeSystemDetails.isChecked() : false ;

					// Empty feedback never reaches the network: a toast is shown and the listener
					// gets an error at once.
					if(!TextUtils.isEmpty(feedback)){
						PellerenUtils.writelog("feedback:submitting feedback");						
						showToastMessage(activity, "Please wait, submitting feedback.");
						submitFeedback(activity,actionListener,email,feedback,defaultfeedbackCategory,systemLogs);															
					}
					else{
						showToastMessage(activity, "Please enter valid feedback.");						
						reportErrorBack(actionListener,  new PellerenError("Please enter valid feedback."));
					}
				}
			});    
			screenDialog.setNegativeButton("Cancel", 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});  
			screenDialog.show();
		}

	}

	/**
	 * To given feedback to the pelleren server.
	 * <br/> use
	 * <br/> listener .
	 * <br/> email of the user
	 * <br/> feedback string provide by user .
	 * <br/> feedbackCategory of the feedback .
	 * <br/> includeSystemDetails of the device .
	 */
	public void submitFeedback(final PellerenListener actionListener, final String email, final String message,final PellerenFeedbackCategory feedbackCategory,final boolean includeSystemDetails){
		// A null activity means no toasts, and parseResult only logs the server message.
		submitFeedback(null,actionListener,email,message,feedbackCategory,includeSystemDetails);
	}

	/**
	 * To given feedback to the pelleren server.
	 * <br/> use
	 * <br/> email of the user
	 * <br/> feedback string provide by user 
	 * <br/> feedbackCategory of the feedback
	 * <br/> includeSystemDetails of the device .
	 */
	public void submitFeedback(final String email, final String message,final PellerenFeedbackCategory feedbackCategory,final boolean includeSystemDetails){
		// With neither activity nor listener, outcomes appear only in the log.
		submitFeedback(null,null,email,message,feedbackCategory,includeSystemDetails);
	}

	/**
	 * Sends feedback in the background and reports on the UI thread in onPostExecute. An empty
	 * message returns false before any request, and onPostExecute tells that case apart by
	 * checking message again.
	 */
	private void submitFeedback(final Activity activity,final PellerenListener actionListener, final String email, final String message,final PellerenFeedbackCategory feedbackCategory,final boolean includeSystemDetails)
	{

		if(context!=null){
			new AsyncTask<Void, Void, Boolean>() {

				boolean returnValue = false;
				// Reported when the request fails with no more specific error.
				PellerenError error = new PellerenError(NETWORK_ERROR);

				@Override
				protected Boolean doInBackground(Void... params) {

					try {
						JSONObject out  = null;
						if(TextUtils.isEmpty(message)){	
							return false;
						}

						out = getParameters();

						JSONObject object = getDevicePostData("feedback");
						JSONObject jsonparam = new JSONObject();				
						jsonparam.put("text", message);
						if(TextUtils.isEmpty(email)){
							jsonparam.put("email", "unknown");							
						}
						else{
							jsonparam.put("email", email);
						}
						jsonparam.put("uuid", PellerenUtils.readPreference(context,PELLEREN_DEVICE_ID));
						// Maps the category to its server tag; null or OTHER gives other, and
						// FEATURE, for example, gives feature.
						String category="other";
						if(PellerenFeedbackCategory.BUG ==feedbackCategory){
							category="bug";
						}
						else if(PellerenFeedbackCategory.FEATURE ==feedbackCategory){
							category="feature";
						}
						jsonparam.put("tag", category);
						if(includeSystemDetails){
							JSONObject device_state = getDeviceState();
							jsonparam.put("device_state", device_state);	
						}

						if(!TextUtils.isEmpty(customDevId)){
							jsonparam.put("devuuid", customDevId);
						}

						object.put("feedback", jsonparam);

						// parseResult then shows any body.message from the server as a toast.
						JSONObject result = PellerenNetworkUtils.submitFeedback(out.toString(), object.toString());

						parseResult(activity,result);

						returnValue=  true;

					} catch (JSONException e) {
						// The error is kept here and reported once, by onPostExecute on the UI
						// thread.
						error = new PellerenError("feedback-JSONException");
					} catch (PellerenError e) {
						error = e;
					}

					return returnValue;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// result is never null here, since doInBackground returns the boxed
					// returnValue or false.
					if(result){
						PellerenUtils.writelog("Feedback submitted successfully");							
						showToastMessage(activity, "feedback submitted successfully");
						reportSuccessBack(actionListener);
					}
					else{
						if(TextUtils.isEmpty(message)){
							showToastMessage(activity, "Please enter valid feedback");
							reportErrorBack(actionListener,  new PellerenError(INVALID_INPUT_DESC));
						}
						else{
							showToastMessage(activity, "Error occured, please check network connection");
							reportErrorBack(actionListener, error);

						}
					}						    	

					super.onPostExecute(result);
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

			}.execute();
		}
		else{
			PellerenUtils.writelog("feedback:SDK not configured properly");			
		}

	}


	/**
	 * Looks for body.message in a server response, ignoring a missing or malformed body; it is
	 * called from background threads, so the toast goes through runOnUiThread.
	 */
	protected void parseResult(Activity activity, JSONObject result) {

		if(result!=null && result.has("body")){

			try {
				JSONObject body= result.getJSONObject("body");
				if(body!=null){
					if(body.has("message")){
						String message = body.getString("message");
						showToastMessage(activity, message);
						PellerenUtils.writelog(message);	
					}
				}
			} catch (JSONException e) {

			}
		}

	}

	/**
	 * To report action to user
	 * <br/> use
	 * <br/> listener .
	 * <br/> 
	 */	
	protected void reportSuccessBack(PellerenListener actionListener) {
		if(actionListener!=null){
			actionListener.onPellerenActionCompleted();
		}
	}

	/**
	 * To report error to user
	 * <br/> use
	 * <br/> listener .
	 * <br/> e of the user
	 * <br/>  
	 */	
	protected void reportErrorBack(PellerenListener actionListener,
			PellerenError e) {
		// Both listener and error are required; a null error is dropped without a callback.
		if(actionListener!=null && e!=null){
			actionListener.onPellerenError(e);
		}
	}

	/**
	 * Posts to the UI thread, so background tasks may call it; a null activity or empty message
	 * shows nothing.
	 */
	private void showToastMessage(final Activity activity, final String message) {

		if(activity!=null && !TextUtils.isEmpty(message)){
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}


	/**
	 * device_info uses the cached screen size, and network_state is added only when haveInternet
	 * returns an object.
	 */
	private JSONObject getDeviceState() throws JSONException {
		JSONObject device_state = new JSONObject();
		device_state.put(PellerenSDK.DEVICEINFO, PellerenUtils.getDeviceInfo(screenWidth,screenHeight));
		JSONObject network = PellerenUtils.haveInternet(context);
		if(network != null){
			device_state.put(PellerenSDK.NETWORKINFO,network);	
		}
		return device_state;
	}

	/**
	 * Add the custome identifer parameter to differentiate perticuler user .
	 * <br/> use
	 * <br/> identifer of the device
	 */
	public void addIndentifer(final String identifier){

		// An empty identifier is refused and any earlier identifier is kept.
		if(!TextUtils.isEmpty(identifier))
		{
			customDevId = identifier;
		}
		else{
			PellerenUtils.writelog("Invalid identifier");			
		}
	}

	/**
	 * Change Crash Reporting Mode of the device
	 * <br/> use
	 * <br/> mode of the device
	 */
	public void setCrashReportingMode(CrashReportingMode mode) {
		// A null mode keeps the current mode.
		if(mode!=null){
			defaultReportingMode = mode;			
		}
	}

	/**
	 *To unregister updates.
	 */

	public void unRegisterUpdateReceiver(){


		// Acts only while a key is confirmed.
		if(!TextUtils.isEmpty(pellerenSecretKey)){
			PellerenUtils.writelog("unregistred update receiver");

			if(dialog!=null){
				dialog.dismiss();
				dialog = null;
			}
			// Only a task still pending or running is cancelled; a cancelled AsyncTask runs
			// onCancelled, which logs, instead of onPostExecute.
			if(updateTask!=null && updateTask.getStatus()!= AsyncTask.Status.FINISHED){
				updateTask.cancel(true);
				updateTask = null;
			}
			receiverActivity = null;
		}

	}

	/**
	 *To register for the updates.
	 * <br/> use
	 * <br/> activity in which we want to register for updates 
	 */
	public void registerUpdateReceiver(Activity activity){

		// The activity is kept even when no key is confirmed and no check starts.
		receiverActivity = activity;

		if(receiverActivity != null  && !TextUtils.isEmpty(pellerenSecretKey)){

			updateTask = new AsyncTask<Void, Void, JSONObject>(){

				@Override
				protected void onCancelled() {
					PellerenUtils.writelog("canceling updates");	
				}
				@Override
				protected JSONObject doInBackground(Void... params) {

					JSONObject object = null;

					try {
						PellerenUtils.writelog("checking updates");							
						// Fetches the config for the key and the default locale text; on a
						// PellerenError null is returned and onPostExecute logs that no update is
						// available.
						object = PellerenNetworkUtils.config(pellerenSecretKey,Locale.getDefault().toString());

					} catch (PellerenError e) {
						PellerenUtils.writelog(e.getMessage());							
					}

					return object;
				}

				@Override
				protected void onPostExecute(final JSONObject result) {

					try {
						// A dialog needs receiverActivity still set, show_update true and
						// non-empty title, message and target_url; a missing update_msg makes
						// getJSONObject throw, and the empty catch ends the check without a
						// dialog.
						if(receiverActivity != null &&   result!=null &&  result.optBoolean("show_update",false)){
							JSONObject msgObject = result.getJSONObject("update_msg");
							if(msgObject!=null){
								PellerenUtils.writelog("New update available");	
								final String title =  msgObject.optString("message_title","");
								final String description =  msgObject.optString("message","");
								final String targetUrl =  msgObject.optString("target_url","");
								// force_market_open true leaves out the second button, makes the
								// dialog non-cancelable and finishes the activity after the first
								// button opens the URL.
								final boolean forceUpdate =  msgObject.optBoolean("force_market_open",false);
								final String button1_title =  msgObject.optString("button1_title","Update");
								final String button2_title =  msgObject.optString("button2_title","Dismiss");
								if(!TextUtils.isEmpty(title) &&  !TextUtils.isEmpty(description) && !TextUtils.isEmpty(targetUrl)){
									// The dialog is stored in the field so
									// unRegisterUpdateReceiver can dismiss it later.
									receiverActivity.runOnUiThread(new Runnable() {
										public void run() {
											dialog = new AlertDialog.Builder(activity).create();				
											dialog.setIcon(android.R.drawable.ic_dialog_alert); 
											dialog.setTitle(title);
											dialog.setMessage(description);							
											dialog.setButton(button1_title, new DialogInterface.OnClickListener() {									   

												public void onClick(DialogInterface dialog, int which) {
													launchUrl(activity,targetUrl);	
													if(forceUpdate){
														if(activity!=null){
															activity.finish();
														}
													}
												}

											});
											if(!forceUpdate){										
												dialog.setButton2(button2_title, new DialogInterface.OnClickListener() {	
													public void onClick(DialogInterface dialog, int which) {
														if(forceUpdate){
															if(activity!=null){
																activity.finish();
															}
														}
													}
												});
											}
											dialog.setCancelable(!forceUpdate);
											dialog.show();	
										}
									});
								}
							}
						}
						else{
							PellerenUtils.writelog("No update available");	
						}
					} catch (JSONException e) {

					}

					super.onPostExecute(result);
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

			}.execute();

		}
	}

	/**
	 * Opens the URL through an ACTION_VIEW intent; returns false when no installed activity
	 * handles it.
	 */
	protected boolean launchUrl(Activity activity, String url) {
		boolean result = false;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException exception) {

		}
		return result;
	}

	//we are deprecating this method.
	@Deprecated
	@SuppressWarnings("unused")
	private String getPellerenID(Context context) {
		// Reads PELLEREN_ID from the app's manifest metadata; returns null when the package lookup
		// fails or the entry is missing.
		ApplicationInfo ai;
		String secret_key = null;
        if(context!=null){
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),	PackageManager.GET_META_DATA);
                Bundle aBundle = ai.metaData;
                if(aBundle!=null){
                    secret_key = aBundle.getString("PELLEREN_ID");	
                }

                if (TextUtils.isEmpty(secret_key)) {
                	PellerenUtils.writelog("pelleren id not found, failed to confiure pelleren sdk");		
                }
            } catch (PackageManager.NameNotFoundException e) {
            	PellerenUtils.writelog("please add pelleren id in your manifest file");	
            }
        }
		return secret_key;
	}


}
