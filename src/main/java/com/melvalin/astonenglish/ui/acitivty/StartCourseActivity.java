/*
 * Hosts a course page, loaded from the intent's "path" file, in an XWalkView and gives the page a
 * bridge object named AstonObject. The page starts and stops speech recording through the bridge.
 * Those calls post codes to mHandler, which drives the iFlytek recognizer on the main thread,
 * while recognizer results are joined in mIatResults and shown in mResultText. A stop call waits
 * on the mSessionEnd latch for the last result, then scores the text against the page's expected
 * text and returns "1" or "0". Playback calls play the wav file the recognizer saved under the
 * course's src folder, and a draggable floating button reveals the close button.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.utils.ComparedSimilarity;
import com.melvalin.astonenglish.utils.JsonParser;
import com.melvalin.astonenglish.utils.ToastUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;

public class StartCourseActivity extends BaseActivity {
	private static String TAG = MainActivity.class.getSimpleName();
	@BindView(R.id.xWalkView)
	XWalkView xWalkWebView;
	@BindView(R.id.iat_text)
	EditText mResultText;
	@BindView(R.id.score)
	EditText mScore;
	@BindView(R.id.close_button)
	ImageButton mImageViewClose;
	@BindView(R.id.removeButton)
	ImageButton removeButton;
	/**
	 * notMoved is set on touch-up and read by the gesture listener. True means the last press
	 * moved less than 5 pixels sideways and counts as a tap.
	 */
	private boolean notMoved = false;

	private int screenWidth, screenHeight;
	private int mStartX, mStartY, mStopX, mStopY;
	/**
	 * Current bounds of the floating button, updated while dragging and reused when it snaps to a
	 * side.
	 */
	private int leftBound, topBound, rightBound, bottomBound;
	private GestureDetector mGestureDetector;
	private MediaPlayer mediaPlayer;
	private ArrayList<String> songArrayList;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	private SharedPreferences mSharedPreferences;

	/**
	 * Always "cloud": every start call sets it again before setParam reads it.
	 */
	private String mEngineType = "cloud";
	// 文件路径
	private String path;
	private String compareText;
	private long mDuration;
	// 索引
	private int songIndex = 0;
	private SharedPreferences sp;
	// 暂停时是否正在播放
	private boolean mPausedPlaying;
	// 听写会话结束(最后结果或错误)时计数
	private volatile CountDownLatch mSessionEnd = new CountDownLatch(0);
	// 100：显示听写对话框，101：开始听写，102：停止听写
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// 显示听写对话框
				mIatDialog.setListener(mRecognizerDialogListener);
				mIatDialog.show();
				break;
			case 101:
				mResultText.setText(null);// 清空显示内容
				mScore.setText(null);// 清空显示内容
				// Clearing old pieces makes the shown text, and so the score, cover only this
				// session.
				mIatResults.clear();
				// 不显示听写对话框
				int ret = mIat.startListening(mRecognizerListener);
				// A non-zero code means no session started, so the latch is counted down here to
				// spare a later stop call its five-second wait.
				if (ret != 0) {
					ToastUtil.showToast(mContext, "听写失败,错误码：" + ret);
					mSessionEnd.countDown();
				}
				break;
			case 102:
				// stopListening ends capture; the last result or an error then arrives on
				// mRecognizerListener and releases the latch.
				mIat.stopListening();
				break;
			default:
				break;
			}
		}
	};

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.e(TAG, "SpeechRecognizer init() code = " + code);
			if (code != 0) {
				ToastUtil.showToast(mContext, "初始化失败，错误码：" + code);
			}
		}
	};

	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			ToastUtil.showToast(mContext, "开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			ToastUtil.showToast(mContext, error.getPlainDescription(true));
			// An error ends the session, so it releases a waiting stop call just as a last result
			// does.
			mSessionEnd.countDown();
		}

		@Override
		public void onEndOfSpeech() {
			ToastUtil.showToast(mContext, "结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.e(TAG, results.getResultString());
			printResult(results);
			// Only the final piece releases the latch; earlier partial results only update the
			// text.
			if (isLast) {
				mSessionEnd.countDown();
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			Log.e(TAG, "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		public void onError(SpeechError error) {
			ToastUtil.showToast(mContext, error.getPlainDescription(true));
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
		}
	};

	/**
	 * Scores the recognized text against compareText with ComparedSimilarity and keeps the
	 * whole-number part of the float's text. The score is written to mScore on the UI thread and
	 * returned for the caller's pass check.
	 */
	private String giveMark(String compareText) {
		Log.e("resultCompare", compareText);
		ComparedSimilarity comparedSimilarity = new ComparedSimilarity();
		comparedSimilarity.getSimilarityRatio(mResultText.getText().toString(),
				compareText);
		String score = Float.toString(comparedSimilarity.getSimilarityRatio(
				mResultText.getText().toString(), compareText));
		// Cutting at the last decimal point drops the fraction without rounding: 73.5 becomes
		// "73", and 49.9 becomes "49".
		final String subScore = score.substring(0, score.lastIndexOf("."));
		Log.e("resultScore", subScore);
		Log.e("resultText", mResultText.getText().toString());

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mScore.setText(subScore);
			}
		});
		return subScore;
	}

	@Override
	protected int initLayoutId() {
		return R.layout.activity_startcourse;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		sp = mContext.getSharedPreferences("sessionId", MODE_PRIVATE);

		// 设置隐藏状态栏
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Assignment replaces every flag the window had with fullscreen alone; the next call then
		// adds FLAG_LAYOUT_NO_LIMITS on top.
		attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		mEngineType = "cloud";
		// 1.创建SpeechRecognizer对象，第2个参数：本地听写时传InitListener
		mIat = SpeechRecognizer.createRecognizer(StartCourseActivity.this,
				mInitListener);
		// The same init listener reports failures of both the recognizer and the dialog.
		mIatDialog = new RecognizerDialog(StartCourseActivity.this, mInitListener);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);

		setXWalkWebView();
		initFloatPoint();
	}

	/** 初始化浮动的关闭按钮 */
	private void initFloatPoint() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// The drag area ends 50 pixels above the display's bottom edge.
		screenHeight = dm.heightPixels - 50;

		mGestureDetector = new GestureDetector(StartCourseActivity.this,
				new MyOnGestureListener());
		mImageViewClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A click while the close button is visible tears down the page, the recognizer
				// and the player before finishing.
				if (mImageViewClose.getVisibility() == View.VISIBLE) {
					if (xWalkWebView != null) {
						xWalkWebView.onDestroy();
					}

					if (mIat != null) {
						// 取消听写
						mIat.cancel();
						// 退出时，释放连接
						mIat.destroy();
					}
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}

					finish();
				} else {
					mImageViewClose.setVisibility(View.INVISIBLE);
				}
			}

		});

		// DOWN records the button's start and the finger's screen position. MOVE shifts the button
		// by the finger's change, clamped to the screen. UP either snaps the button to the nearer
		// side or marks the press as a tap. Every event is also passed to the gesture detector,
		// whose result is returned.
		removeButton.setOnTouchListener(new View.OnTouchListener() {
			private int lastX, lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mStartX = v.getLeft();
					mStartY = v.getBottom();
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					mStopX = v.getLeft();
					mStopY = v.getBottom();

					// Only horizontal travel decides: a press that moved under 5 pixels sideways
					// counts as a tap, even if it moved far vertically.
					int x = Math.abs(mStartX - mStopX);
					if (x >= 5) {
						notMoved = false;
						int tempLeftBound, tempRightBound;
						// Snaps to the side holding the button's last left edge. Past mid-screen
						// it goes 10 pixels in from the right edge, otherwise 10 pixels from the
						// left. The close button is placed one close-button height further toward
						// the screen centre.
						if (leftBound > screenWidth / 2) {
							leftBound = screenWidth - v.getHeight() - 10;
							rightBound = screenWidth - 10;
							tempLeftBound = leftBound
									- mImageViewClose.getHeight();
							tempRightBound = rightBound
									- mImageViewClose.getHeight();
						} else {
							leftBound = 10;
							rightBound = v.getHeight() + 10;
							tempLeftBound = leftBound
									+ mImageViewClose.getHeight();
							tempRightBound = rightBound
									+ mImageViewClose.getHeight();
						}

						// layout() places the view directly without changing its layout params, so
						// the position holds only until the parent lays out its children again.
						v.layout(leftBound, topBound, rightBound, bottomBound);
						v.postInvalidate();

						mImageViewClose.layout(tempLeftBound, topBound,
								tempRightBound, bottomBound);
						mImageViewClose.postInvalidate();

					} else {
						notMoved = true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// event.getRawX()获取触摸点相对于屏幕左上角的x坐标
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;

					// The new bounds are the old ones shifted by the finger's change since the
					// last event. The checks below clamp them into 0..screenWidth and
					// 0..screenHeight while keeping the view's size: a left edge of 5 with dx of
					// -20 gives -15, which clamps to 0 and pulls the right edge to the view's
					// width.
					leftBound = v.getLeft() + dx;
					bottomBound = v.getBottom() + dy;
					rightBound = v.getRight() + dx;
					topBound = v.getTop() + dy;
					if (leftBound < 0) {
						leftBound = 0;
						rightBound = leftBound + v.getWidth();
					}
					if (topBound < 0) {
						topBound = 0;
						bottomBound = topBound + v.getHeight();
					}
					if (rightBound > screenWidth) {
						rightBound = screenWidth;
						leftBound = rightBound - v.getWidth();
					}
					if (bottomBound > screenHeight) {
						bottomBound = screenHeight;
						topBound = bottomBound - v.getHeight();
					}

					v.layout(leftBound, topBound, rightBound, bottomBound);
					// Saving the raw position makes the next MOVE use only the change since this
					// event.
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					v.postInvalidate();

					break;
				}
				return mGestureDetector.onTouchEvent(event);
			}
		});

	}

	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A single tap toggles the close button, but only if the press counted as a tap on
			// touch-up.
			if (notMoved) {
				if (mImageViewClose.getVisibility() == View.INVISIBLE) {
					mImageViewClose.setVisibility(View.VISIBLE);
				} else {
					mImageViewClose.setVisibility(View.INVISIBLE);
				}
			}

			return super.onSingleTapConfirmed(e);
		}

	}

	/**
	 * Page scripts call these methods as AstonObject.<name>. The class holds no state of its own
	 * and works on the activity's fields.
	 */
	private class JsObject {
		public JsObject() {
		}

		@JavascriptInterface
		public void AstonLogin() {

			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
		}

		@JavascriptInterface
		public String AstonGetToken() {
			// Returns a JSON string built from the "sessionId" preferences file, holding Token,
			// session and hadLogin, with "" and "false" when a value is missing. landing is sent
			// as a string, not a boolean.
			JSONObject okArr = new JSONObject();
			try {

				okArr.put("access_token", sp.getString("Token", ""));
				okArr.put("sessionId", sp.getString("session", ""));
				okArr.put("landing",
						String.valueOf(sp.getBoolean("hadLogin", false)));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Log.e("okArr", okArr.toString());
			return okArr.toString();
		}

		@JavascriptInterface
		public void AstonCoursePurchase() {
			startActivity(new Intent(mContext, PurchaseCourseActivity.class));
			finish();
		}

		@JavascriptInterface
		public void AstonWordRecordStart(String word) {
			Log.e("resultWord", word);
			mEngineType = "cloud";
			compareText = word;

			// 移动数据分析，收集开始听写事件
			FlowerCollector.onEvent(getApplicationContext(), "iat_recognize");

			// setParam(word) also sets where the recording is saved: src/<word>.wav beside the
			// course page, the file AstonWordPlayback later plays.
			setParam(word);
			// With the dialog preference on, code 100 is used and mSessionEnd is not re-armed, so
			// a stop call does not wait on this session. Otherwise a fresh one-count latch is
			// armed before code 101 starts listening.
			if (mSharedPreferences.getBoolean(
					getString(R.string.pref_key_iat_show), false)) {
				Message mesg = new Message();
				mesg.what = 100;
				mHandler.sendMessage(mesg);
			} else {
				// The latch must be replaced before 101 is posted, so the session's last result or
				// error counts down this latch and not an older one.
				mSessionEnd = new CountDownLatch(1);
				Message mesg = new Message();
				mesg.what = 101;
				mHandler.sendMessage(mesg);
			}

		}

		@JavascriptInterface
		public String AstonWordRecordStop(String compareText) {
			Log.e("resultCompare", compareText);

			// 停止听写
			Message mesg = new Message();
			mesg.what = 102;
			mHandler.sendMessage(mesg);

			// The page's expected text from this call replaces the text given at start.
			StartCourseActivity.this.compareText = compareText;

			// 等待识别的最后结果
			try {
				// Waits at most five seconds for the last result or an error. On timeout, or when
				// no latch was armed, it scores whatever text is shown at that moment.
				mSessionEnd.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Scores of 50 and above pass: "50" returns "1", and "49" returns "0".
			if (Integer.valueOf(giveMark(StartCourseActivity.this.compareText)) > 49)
				return "1";
			else
				return "0";

		}

		@JavascriptInterface
		public String AstonWordPlayback(String word) {
			// Any earlier player is released first, so at most one MediaPlayer is held.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new CompletionListener());
			// This is the path setParam gave the recognizer for the same name, so this plays back
			// that recording. A name that resolves outside src gives null, and nothing is played.
			path = courseAudioPath(word);
			songArrayList = new ArrayList<String>();
			if (path != null) {
				songArrayList.add(path);
				playAudio();
			}

			// Duration in whole seconds plus one: 2,500 ms gives 2 + 1 = 3.
			mDuration = (mediaPlayer.getDuration() / 1000) + 1;
			Log.e("resultDuration", "mDuration:" + mDuration);
			return String.valueOf(mDuration);
		}

		@JavascriptInterface
		public void AstonWordStopPlay(String word) {
			if (mediaPlayer != null) {
				// stop() leaves the player needing a reset before it can start again, which
				// playAudio does first.
				mediaPlayer.stop();
			}
		}

		@JavascriptInterface
		public void AstonStoryRecordStart(String fileName) {
			Log.e("resultFolderName", fileName);
			mEngineType = "cloud";

			// 移动数据分析，收集开始听写事件
			FlowerCollector.onEvent(getApplicationContext(), "iat_recognize");

			// Story recording never shows the dialog: it always arms the latch and starts
			// listening with code 101.
			setParam(fileName);
			mSessionEnd = new CountDownLatch(1);
			Message mesg = new Message();
			mesg.what = 101;
			mHandler.sendMessage(mesg);
		}

		@JavascriptInterface
		public String AstonStoryRecordStop(String compareText) {
			Log.e("resultCompare", compareText);

			// 停止听写
			Message mesg = new Message();
			mesg.what = 102;
			mHandler.sendMessage(mesg);

			StartCourseActivity.this.compareText = compareText;

			// 等待识别的最后结果
			try {
				// Same five-second wait and pass rule as the word version, scored against the
				// page's text for the whole story.
				mSessionEnd.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (Integer.valueOf(giveMark(StartCourseActivity.this.compareText)) > 49)
				return "1";
			else
				return "0";

		}

		@JavascriptInterface
		public String AstonStoryPlayback(String fileName) {

			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new CompletionListener());
			// Plays src/<fileName>.wav, the file AstonStoryRecordStart asked the recognizer to
			// save.
			path = courseAudioPath(fileName);
			songArrayList = new ArrayList<String>();
			if (path != null) {
				songArrayList.add(path);
				playAudio();
			}
			mDuration = (mediaPlayer.getDuration() / 1000) + 1;
			Log.e("resultDuration", "mDuration:" + mDuration);
			return String.valueOf(mDuration);
		}

		@JavascriptInterface
		public void AstonStoryStopPlay(String fileName) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}

		}
	}

	private final class CompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Completion moves on through songArrayList; with the single entry the playback calls
			// add, the list is cleared and the index reset.
			next();
		}
	}

	/**
	 * Registers AstonObject before loading the page, so the page's scripts can reach it from the
	 * first load. Remote debugging is on only for debuggable builds.
	 */
	private void setXWalkWebView() {

		// 添加供JS调用的接口对象 AstonObject
		xWalkWebView.addJavascriptInterface(new JsObject(), "AstonObject");

		// 是否开启Debug
		XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING,
				(getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		// 是否允许跨域
		XWalkPreferences.setValue(XWalkPreferences.ALLOW_UNIVERSAL_ACCESS_FROM_FILE,
				true);
		// 是否允许JS弹窗
		XWalkPreferences.setValue(XWalkPreferences.JAVASCRIPT_CAN_OPEN_WINDOW,
				true);
		// 是否支持多窗口
		XWalkPreferences.setValue(XWalkPreferences.SUPPORT_MULTIPLE_WINDOWS, true);

		xWalkWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// The intent's "path" is an absolute file path turned into a file URL. The same path's
		// folder is the base for audio files in courseAudioPath.
		xWalkWebView.loadUrl("file:///" + getIntent().getStringExtra("path"));

	}

	/**
	 * 显示听写结果
	 */

	private void printResult(RecognizerResult results) {
		// Each result carries one piece of text and its sn number.
		String text = JsonParser.parseIatResult(results.getResultString());
		Log.e("JsonParserResults", results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");

			Log.e("sn", sn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Pieces are keyed by sn in a LinkedHashMap, so joining the values in key order rebuilds
		// the full text in arrival order, and a repeated sn replaces its earlier piece in place.
		// If the JSON cannot be read, the piece is stored under a null key.
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		mResultText.setText(resultBuffer.toString());
		mResultText.setSelection(mResultText.length());
	}

	/**
	 * 参数设置
	 */
	public void setParam(String fileName) {
		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");

		// The language is always en_us; any other stored preference is sent as the accent instead.
		String language = mSharedPreferences.getString("iat_language_preference",
				"en_us");
		if (language.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			mIat.setParameter("language", "en_us");
			// 设置语言区域
			mIat.setParameter("accent", language);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos",
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos",
				mSharedPreferences.getString("iat_vadeos_preference", "10000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt",
				mSharedPreferences.getString("iat_punc_preference", "0"));

		// 设置采样率、音频格式和音频保存路径
		mIat.setParameter("sample_rate", "16000");
		mIat.setParameter("audio_format", "wav");
		// The recording is saved where the playback calls read it. A name resolving outside src
		// leaves no save path, since all parameters were cleared at the top.
		String audioPath = courseAudioPath(fileName);
		if (audioPath != null) {
			mIat.setParameter("asr_audio_path", audioPath);
		}
	}

	/**
	 * Builds src/<name>.wav inside the course page's folder and returns it only if its canonical
	 * form stays under that src folder. A page at /c/index.html with name "apple" gives
	 * /c/src/apple.wav. A name like "../x" resolves to /c/x.wav and yields null, as does an
	 * IOException.
	 */
	private String courseAudioPath(String name) {
		String baseDir = new File(getIntent().getStringExtra("path")).getParent() + "/src";
		String audioPath = baseDir + "/" + name + ".wav";
		try {
			// The trailing separator stops a sibling folder such as src2 from passing the prefix
			// check.
			String base = new File(baseDir).getCanonicalPath() + File.separator;
			if (new File(audioPath).getCanonicalPath().startsWith(base)) {
				return audioPath;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 播放下一首
	private void next() {
		// Advances while entries remain; after the last one the list is emptied and songIndex
		// returns to 0 for the next playback.
		if (songIndex < songArrayList.size() - 1) {
			songIndex++;
			playAudio(); // 播放下一首音乐
		} else {
			songArrayList.clear();
			songIndex = 0;
		}
	}

	private void playAudio() {
		try {
			// reset before setDataSource lets the same player be reused after stop or completion;
			// any failure is only logged.
			mediaPlayer.reset(); // 把各项参数恢复到初始状态
			mediaPlayer.setDataSource(songArrayList.get(songIndex));
			mediaPlayer.prepare(); // 进行缓冲
			mediaPlayer.start(); // 开始播放

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		if (xWalkWebView != null) {
			xWalkWebView.pauseTimers();
			xWalkWebView.stopLoading();
			xWalkWebView.onHide();
		}

		// mPausedPlaying records that playback was interrupted by the pause, so onResume restarts
		// only what was actually playing.
		if (null != mediaPlayer && mediaPlayer.isPlaying()) {
			mediaPlayer.pause(); // 暂停播放
			mPausedPlaying = true;
		}
		// 移动数据分析，收集页面信息
		FlowerCollector.onPageEnd(TAG);
		FlowerCollector.onPause(this);

		super.onPause();
	}

	@Override
	protected void onResume() {

		if (xWalkWebView != null) {
			xWalkWebView.resumeTimers();
			xWalkWebView.onShow();
		}

		if (null != mediaPlayer && mPausedPlaying) {
			mPausedPlaying = false;
			mediaPlayer.start(); // 开始播放
		}

		// 移动数据分析，收集页面信息
		FlowerCollector.onResume(this);
		FlowerCollector.onPageStart(TAG);

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// Releases the page, the recognizer and the player; the player is nulled so the other
		// release paths skip it.
		super.onDestroy();
		// 销毁XWalkView
		if (xWalkWebView != null) {
			xWalkWebView.onDestroy();
		}
		if (mIat != null) {
			// 取消听写
			mIat.cancel();
			// 退出时，释放连接
			mIat.destroy();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

	/**
	 * 把结果传递给XWalkView
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (xWalkWebView != null) {
			xWalkWebView.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 把intent传递给XWalkView
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if (xWalkWebView != null) {
			xWalkWebView.onNewIntent(intent);
		}

	}

	/**
	 * Releases the same resources as onDestroy before the default back handling finishes the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		// 销毁XWalkView

		if (xWalkWebView != null) {
			xWalkWebView.onDestroy();
		}

		if (mIat != null) {
			// 取消听写
			mIat.cancel();
			// 退出时，释放连接
			mIat.destroy();
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		super.onBackPressed();

	}
}
