/*
 * Hosts the book reader: it finds the book in the local store or on the server, then opens
 * chapters and reports reading time and position. handleIntent picks the book, and loadReader
 * checks one missing piece at a time: book info, catalog, current chapter, cover, then author
 * image. Each gap issues one request and returns false, and the onResult paths call loadReader
 * again once their data is saved. VIP chapters need a login and go through FetchChapterRequest
 * with openid, token and payMode, while free chapters use FetchChapterTextRequest. A request
 * blocked by login is remembered in pendingChapterId and pendingRetry and sent again in onResume.
 */
package com.prinetra.reader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.lib.image.ImageFetcher;
import com.common.screen.util.ScreenUtil;
import com.facebook.appevents.AppEventsLogger;
import com.lanvora.app.R;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.config.UserConfig;
import com.prinetra.dialog.ConfirmDialog;
import com.prinetra.dialog.LoadingDialog;
import com.prinetra.event.RefreshLanguage;
import com.prinetra.guard.ReaderGuard;
import com.prinetra.main.ActivityManager;
import com.prinetra.main.QG_NomalActivity;
import com.prinetra.popup.comment.CommentLauncher;
import com.prinetra.popup.reward.GiftPopup;
import com.prinetra.popup.reward.TicketPopup;
import com.prinetra.reader.api.ApiUrls;
import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.cache.ReaderCache;
import com.prinetra.reader.danmaku.TanmuManager;
import com.prinetra.reader.data.BeanConverter;
import com.prinetra.reader.data.BookDao;
import com.prinetra.reader.dialog.ChargeDialog;
import com.prinetra.reader.dialog.ReaderMenuDialog;
import com.prinetra.reader.helper.ReaderHelper;
import com.prinetra.reader.helper.ReaderHost;
import com.prinetra.reader.listener.ChapterClickListener;
import com.prinetra.reader.log.ReaderLog;
import com.prinetra.reader.model.ChapterData;
import com.prinetra.reader.model.ReadIntent;
import com.prinetra.reader.model.ReaderTask;
import com.prinetra.reader.page.PageManager;
import com.prinetra.reader.settings.ReaderSettings;
import com.prinetra.request.FetchCatalogRequest;
import com.prinetra.request.FetchChapterTextRequest;
import com.prinetra.request.FetchBookInfoRequest;
import com.prinetra.request.FetchChapterListRequest;
import com.prinetra.request.FetchChapterRequest;
import com.prinetra.request.ReadTimeRequest;
import com.prinetra.request.RefreshLoginRequest;
import com.prinetra.utils.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.elrivex.mini.utils.ActivityUtils;
import org.elrivex.mini.utils.JsonUtils;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtils;
import org.mivalor.comment.net.NetExecutor;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Acts as the NetCallback for every request that passes this, so all of those results arrive in
 * onResult. Requests that pass chapterJumpCallback report there instead.
 */
public class QG_Reader extends com.zhy.autolayout.SavedStateActivity implements View.OnClickListener, ChapterClickListener, ReaderHost,
        NetCallback {

	/**
	 * TYPE_OTHER is computed from this once, at class initialisation, so it is 2; reassigning
	 * TYPE_NORMAL later leaves TYPE_OTHER at 2.
	 */
	public static int TYPE_NORMAL = 1;
	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the most recently created reader
	 * until that one is destroyed.
	 */
	public static QG_Reader instance;
	public static int TYPE_OTHER = TYPE_NORMAL+1;
	/**
	 * Receives the results of requestChapterForVip and requestChapterForBook, which store
	 * pendingPosition before sending so the callback can restore the read position.
	 */
	NetCallback chapterJumpCallback = new ChapterJumpCallback(this);
	/**
	 * Bound to the thread that constructs the activity; it runs ReaderUiTask and the delayed
	 * back-press task.
	 */
	Handler handler = new Handler();
	AVLoadingIndicatorView loadingView;
	ReaderMenuDialog menuDialog = null;
	NetworkUtils netHelper;
	/**
	 * Set by loadReader when the current chapter must be fetched with a non-default payMode;
	 * reloadIfNeeded runs loadReader after that chapter is stored, and the flag is cleared once
	 * loadReader reaches startReaderThread.
	 */
	boolean needReload = false;

    public String bookId;
    public boolean pendingRetry = false;
    String pendingChapterId = "";
    public boolean restoredState = false;

    LinearLayout bookContainer;
    LinearLayout lastPageBottom;
    TanmuManager tanmuView;
    public RelativeLayout tanmuContainer;
    LinearLayout ticketLayout;
    ImageView ticketImage;
    LinearLayout giftLayout;
    ImageView giftImage;
    LinearLayout commentLayout;
    ReaderGuard readerGuard;
    ImageView guildSetImage,guildTouchImage;

    LoadingDialog loadingDialog;
    
    public Nomal_Book nomalBook;
    /**
     * priceBook is handed to ChargeDialog, and while it is null requestChapterForVip fetches the
     * chapter list first instead of the chapter.
     */
    Bean_Book book,priceBook;
    /**
     * The string "-1" marks no pay mode chosen; loadReader compares it against String.valueOf(-1)
     * to choose between fetching the whole chapter list and requesting one chapter.
     */
    String payMode = String.valueOf(-1);
   

	ReaderHelper readerHelper;
    
	ReaderTask readerTask;
	
    UserConfig userConfig;

    ConfirmDialog loginDialog,addShelfDialog;
    ReadIntent intentData;
	/**
	 * Set in onResume; onPause subtracts it from the current time to get the seconds spent
	 * reading.
	 */
	long resumeTime;
    AppEventsLogger statsTracker;
    public void logPayButtonClick(){
    	statsTracker.logEvent("Click_readpage_pay_button");
    }
    public void logPayWindowShow(){
    	statsTracker.logEvent("pay_window_show");
    }
    
    ReaderCache readerCache;
    /**
     * Passed as the callback of the storage permission request in requestStoragePermission.
     */
    private PermissionListener permissionListener = new StoragePermissionListener(this);

 
    /**
     * Runs after a chapter list has been saved, so loadReader can move past its catalog and
     * chapter checks.
     */
    private void reloadReader(){
    	loadReader();
    }
    /**
     * Runs after a single chapter is saved, and only restarts loading when loadReader was the
     * caller waiting for that chapter.
     */
    private void reloadIfNeeded(){
    	if(needReload){
    		loadReader();
    	}
    }
    /**
     * Resets the reader for the book named in the intent. When an earlier intent was already
     * handled, the cache of the previous book is released first.
     */
    public void handleIntent(Intent commandIntent) {
    	   ReadIntent newIntentData = ReadIntent.fromIntent(commandIntent);
    	   if (this.intentData != null)
    	    releaseCache();
    	this.intentData = newIntentData;
        bookId =this.intentData.getBookId().trim();
        nomalBook =BookDao.findBook(bookId);
        // Book is not in the local store, so loadReader fetches it through fetchBookInfo.
        if(nomalBook==null){
        	loadReader();
        	return;
        }

        // Opening a different chapter than the stored one starts it at position 0 and persists
        // that, unless the state was restored.
        if(!this.intentData.getTid().equals(nomalBook.getRead_tid())&&!stateSaved){
        	nomalBook.setRead_position(0);
        	BookDao.saveBook(nomalBook);
        }
        // Only a non-empty tid replaces the stored read tid; this change is not saved here, and
        // loadReader writes the tid again anyway.
        if(!TextUtils.isEmpty(this.intentData.getTid())&&!stateSaved){
        	nomalBook.setRead_tid(this.intentData.getTid());
        }

        // An offline book with no pending update opens from local data. Otherwise its chapter list
        // is reset and BookInfoCallback fetches fresh book info.
        if(!nomalBook.isHasupdata()&&!netHelper.isConnected()){
			loadReader();
		}else {
			ReaderHelper.resetChapterList(nomalBook);
			fetchBookInfoWithListener();
		}

    }
    /**
     * Both paths report to chapterJumpCallback with the chapter's stored position. The VIP path
     * also requires a login.
     */
    void openChapter(Nomal_Chapter chapter){
    	if(chapter.isVip()){
    		requestChapterForVip(chapter.getTid(), chapter.getPosition());
    	}else {
    		requestChapterForBook(chapter.getTid(), chapter.getPosition());
		}
    	
    }
      @Override 
      public void onChapterClick (ChapterData chapterData) {
    	  // A chapter that resolveChapter cannot map gives null, and the click is then ignored.
    	  Nomal_Chapter chapter = readerHelper.resolveChapter(chapterData);
    	  if(chapter!=null){
    		  ReaderLog.record(this,chapter.toString());
    		  openChapter(chapter);
    	  }
          
      }
      public void setPayMode(String mode){
    	  payMode = mode;
      }
  	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  	// The title feature and fullscreen flag must be set before the content view is
		  	// attached, which is why they come first.
		  	requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
  		    super.onCreate(savedInstanceState);
	      	// From API 28 the layout extends into the display cutout on the short edges and draws
	      	// behind the system bars.
	      	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
		           Window window = getWindow();
		           WindowManager.LayoutParams lp = window.getAttributes();
		           lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		           window.setAttributes(lp);
		           View decorView = window.getDecorView();
		           decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	       
	      	}
		    ActivityManager.getInstance().add(this);
	        // Restores stateSaved so loadReader resumes from the book's stored tid instead of the
	        // intent's.
	        if(savedInstanceState!=null){
	        	stateSaved = savedInstanceState.getBoolean(stateSavedKey);
	        }
	        instance = this;
	    	netHelper = NetworkUtils.getInstance(getApplicationContext());

	        readerCache = ReaderCache.getInstance();
	        setContentView(R.layout.tr_book_contaner);

	      	statsTracker = AppEventsLogger.newLogger(this);
	      	readerGuard = new ReaderGuard(this);
            loadingView = (AVLoadingIndicatorView)findViewById(R.id.nomal_loading_img);
            loadingContent = findViewById(R.id.nomal_loadingcontent);
            bookContainer = (LinearLayout) findViewById(R.id.inner_book_contain);
            lastPageBottom = (LinearLayout) findViewById(R.id.read_lastpage_bottom);
            ticketLayout = (LinearLayout) findViewById(R.id.read_ticket_ll);
            giftLayout = (LinearLayout) findViewById(R.id.read_gift_ll);
            commentLayout = (LinearLayout) findViewById(R.id.read_comment_ll);
            guildSetImage = (ImageView) findViewById(R.id.guild_set);
            guildTouchImage = (ImageView) findViewById(R.id.guild_touch);
            ticketLayout.setOnClickListener(this);
            giftLayout.setOnClickListener(this);
            commentLayout.setOnClickListener(this);
            guildSetImage.setOnClickListener(this);
            guildTouchImage.setOnClickListener(this);

            pageView = new PageManager(this);
            loadingDialog =new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.read_loading));
            userConfig = UserConfig.getInstance();
            // Both dialogs get this activity twice, as context and as listener.
            loginDialog =  new LoginDialog(this,this);
            loginDialog.setTitleText(getString(R.string.read_dia_loging_titel));
            addShelfDialog = new AddShelfDialog(this,this);
            addShelfDialog.setTitleText(getString(R.string.read_addself));

   
	        // The loading view stays visible until something calls hideLoading.
	        showLoading();
	        // BookLayoutListener is notified on each global layout pass of the book container.
	        bookContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BookLayoutListener( this));
	        tanmuContainer = (RelativeLayout) findViewById(R.id.tanmu_container);
	        tanmuView = new TanmuManager(this, tanmuContainer); 
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// handleIntent runs before super.onNewIntent, so the new book is set up before the
		// superclass sees the intent.
		handleIntent(intent);
		super.onNewIntent(intent);
	}
	PageManager pageView;



	/**
	 * Creates the helper lazily from the current nomalBook; loadReader also replaces it when the
	 * book object changes.
	 */
	public ReaderHelper getReaderHelper() {
		if(readerHelper ==null){
			readerHelper = createReaderHelper(nomalBook);
		}
		return readerHelper;
	}
	/**
	 * Encodes the state as message code 0 for true and 1 for false; uiHandler acts on the code.
	 */
	public void postLoadingState(boolean state){
		Message message = new Message();
		message.what = (state?0:1);
		uiHandler.sendMessage(message);
	}
	/**
	 * Asks for external storage read and write with request code 100; StorageRationaleListener
	 * handles the rationale and permissionListener receives the outcome.
	 */
	final void requestStoragePermission() {
        AndPermission.with(this).requestCode(100).permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new StorageRationaleListener(this)).callback(permissionListener)
                .start();
    }

	private Handler uiHandler = new ReaderHandler(this);

    protected void openNomalActivity(int type) {
        openNomalActivityWithTitle(type, "");
    }
    /**
     * The title goes into the "key_title" extra, and the enter animation runs right after the
     * activity starts.
     */
    protected void openNomalActivityWithTitle(int type, String title ) {
        Intent i = new Intent(this, QG_NomalActivity.class);
        ActivityUtils.putType(i, type);
        i.putExtra("key_title", title);
        startActivity(i);
        ActivityUtils.enterAnim(this);
    }
    /**
     * Same as openNomalActivityWithTitle, but passes the position in the "key_from" extra.
     */
    protected void openNomalActivityFrom(int type, String position ) {
        Intent i = new Intent(this, QG_NomalActivity.class);
        ActivityUtils.putType(i, type);
        i.putExtra("key_from", position);
        startActivity(i);
        ActivityUtils.enterAnim(this);
    }
    
    /**
     * The result reaches onResult, where a BookResult is converted, saved and fed back to
     * loadReader.
     */
    private void fetchBookInfo() {
         NetExecutor.execute(new FetchBookInfoRequest(this, bookId));
    }

	/**
	 * Unlike fetchBookInfo, the result goes to BookInfoCallback, not onResult.
	 */
	private void fetchBookInfoWithListener() {

        NetExecutor.execute(new FetchBookInfoRequest(new BookInfoCallback(this),this.bookId));
    }


    private void showLoadBookFailure(){
    	ToastUtils.show(false, getString(R.string.read_loadbook_failure));
    }


    @Override
	public void onResult(Wf_BaseBean baseInfo) {
        if(baseInfo.isSucess()){
            if (baseInfo instanceof ListBean.BookResult) {
          	    book = ((ListBean.BookResult)baseInfo).getResult();
          	    // The fetched bean replaces nomalBook, and saveBookAndLoad stores it before
          	    // loading again.
          	    nomalBook = BeanConverter.toNomalBook(book);
          	  	saveBookAndLoad();
            }
            if (baseInfo instanceof ListBean.BookChapteList) {
            	List<Bean_Chapter> chapterList = ((ListBean.BookChapteList)baseInfo).getResult();
            	// A null or empty list counts as a failure, the same as a failed save.
            	if(chapterList!=null&&chapterList.size()>0){
            		String chapterListJson = JsonUtils.toJson(BeanConverter.toChapterList(chapterList));
            		if(ChapterStore.saveChapterList(bookId,chapterListJson))
                		reloadReader();
                	else {
                 		showLoadBookFailure();
                	}
            	}else {
            		showLoadBookFailure();
            	}
            }
            if (baseInfo instanceof ListBean.BookChapterRes) {
            	Bean_Chapter chapter = ((ListBean.BookChapterRes)baseInfo).getResult();
            	// Null or empty content does not save the chapter. It opens the charge dialog for
            	// this chapter, in place of one showing for an earlier chapter.
            	if(chapter.getChaptercontent()==null||chapter.getChaptercontent().isEmpty()){
            		if(chargeDialog!=null&&chargeDialog.isShowing()) {
            			chargeDialog.dismiss();
					}
            		chargeDialog = new ChargeDialog(this,this.priceBook,chapter,TYPE_NORMAL);
            		chargeDialog.show();
            		return;
            	}
            		// The chapter is stored under bookId and its chapter id; loading restarts only
            		// if needReload shows loadReader was waiting for it.
            		ChapterData chapterData = BeanConverter.toChapterData(chapter);
            		String chapterJson = JsonUtils.toJson(chapterData);
            		if(ChapterStore.saveChapter(bookId, chapterData.getChapter_id(), chapterJson))
            			reloadIfNeeded();
            		else {
            			showLoadBookFailure();
            		}
            	}
            	
            }else {
            if (baseInfo.getWf_code() == -200) {
              NetExecutor.execute(new RefreshLoginRequest(new LoginRetryCallback(this)));
            }else if (baseInfo.getWf_code() == -300) {
            	 NetExecutor.execute(new RefreshLoginRequest(new LoginRefreshCallback(this)));
            }else {
      		    ToastUtils.show(false, getString(R.string.read_load_chapter_failure));
            }

			}

  	
	}


	/**
	 * TYPE_NORMAL requests report to this activity's onResult. Other types go through
	 * chapterJumpCallback and always start at position 0.
	 */
	public  void requestChapterByType(int type,String tid) {
		
		// readerHelper must already exist here, so this is only valid after loadReader or
		// getReaderHelper has created it.
		if(type ==TYPE_NORMAL){
			if (readerHelper.isVipChapter(tid)) {
				requestChapterWithAuth(tid);
			}else {
				requestChapterNoAuth(tid);
			}
		}else {
			if (readerHelper.isVipChapter(tid)) {
				requestChapterForVip(tid, 0);
			}else {
				requestChapterForBook(tid,0);
			}
         
		}
		
	}

    /**
     * The same routing as the TYPE_NORMAL branch of requestChapterByType, with results going to
     * onResult.
     */
    private void requestChapterNormal(String tid){
		if (readerHelper.isVipChapter(tid)) {
			requestChapterWithAuth(tid);
		}else {
			requestChapterNoAuth(tid);
		}
    }

	void requestChapterForVip(String tid,final int read_position){
		// Without a login this only shows the login dialog and returns; unlike
		// requestChapterWithAuth it sets no pendingRetry, so onResume does not repeat it.
		if (!userConfig.isLogin()) {
			if (!loginDialog.isShowing()) {
				 try {
		                loginDialog.show();
		            } catch (Exception e) {}
			}

			return;
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// isShown is also false when an ancestor is hidden, whereas requestChapterForBook tests
		// only this view's own visibility.
		if(!loadingContent.isShown()){
		 try {
				showLoading();
            } catch (Exception e) {}
		}

		String openId = UserConfig.getInstance().getUser().getOpenid();
		String token = UserConfig.getInstance().getUser().getToken();
	// With no priceBook the chapter list is fetched with the tid, and read_position is not
	// recorded in that branch.
	if(priceBook==null){
		 requestChapterByTid(tid);
	}else {
		// Stored before sending so chapterJumpCallback can read it.
		this.pendingPosition = read_position;
		NetExecutor.execute(new FetchChapterRequest(bookId,tid,openId,token,"0",payMode,chapterJumpCallback));
	}

	}

	/**
	 * Free chapters need no login; the loading dialog and loading view are shown, and show
	 * failures are ignored.
	 */
	void requestChapterForBook(String tid,int read_position){
		if (!loadingDialog.isShowing()) {
			try {
				loadingDialog.show();
   	         } catch (Exception e) {}
		}
		if(loadingContent.getVisibility()==View.GONE){
		 try {
			 showLoading();
            } catch (Exception e) {}
		}

		// pendingPosition is shared with the VIP path, so a later request overwrites an earlier
		// one still in flight.
		this.pendingPosition = read_position;
  		 NetExecutor.execute(new FetchChapterTextRequest(chapterJumpCallback ,bookId,tid));
	}
	@Override
	public void onChapterSelected(Nomal_Chapter chapter) {
		openChapter(chapter);
	}
	/**
	 * pendingChapterId is always recorded. pendingRetry is set only when the login dialog is
	 * actually shown (or the charge dialog opens a recharge), and onResume then repeats the request.
	 */
	void requestChapterWithAuth(String tid){
		pendingChapterId = tid;
		if (UserConfig.getInstance().isLogin()) {
			// The request goes out now, so any earlier retry marker is cleared.
			pendingRetry = false;
			String openId = UserConfig.getInstance().getUser().getOpenid();
			String token = UserConfig.getInstance().getUser().getToken();
			NetExecutor.execute(new FetchChapterRequest(bookId,tid,openId,token,"0",payMode,this));
			return;
		}
		try {
	         if (!loginDialog.isShowing()) {
	        	 loginDialog.show();
	        	 pendingRetry = true;
	         }
        } catch (Exception e) {}

	}
	void requestChapterNoAuth(String chapterId) {
  		 // The result reaches onResult's BookChapterRes branch, which stores the chapter or opens
  		 // the charge dialog.
  		 NetExecutor.execute(new FetchChapterTextRequest(this ,bookId,chapterId));
	}

	/**
	 * Toggles the container and the indicator together; hideLoading reverses both.
	 */
	public void showLoading(){
		loadingContent.setVisibility(View.VISIBLE);
		loadingView.show();
	}
	public void hideLoading(){
		loadingContent.setVisibility(View.GONE);
		loadingView.hide();
	}
	/**
	 * The tanmu methods only delegate to TanmuManager; showTanmuForBook adds the current bookId.
	 */
	public void showTanmu(String text){
		tanmuView.show(text);
	}
	public void showTanmuForBook(String text){
		tanmuView.show(text,bookId);
	}
	public void startTanmu(){
		tanmuView.start();
	}
	public void stopTanmu(){
		tanmuView.stop();
	}
	@Override
	public void onChapterSwipe(ChapterData chapterData) {
		// A null result from resolveNextChapter leaves the reader where it is.
		Nomal_Chapter chapter = readerHelper.resolveNextChapter(chapterData);
		if(chapter!=null){
			openChapter(chapter);
		}
	}

	// Offers to add the book to the shelf before leaving, otherwise closes the reader.
	public void exitReader(){
		// A second back press while the shelf dialog is showing takes the else branch and closes
		// the reader. A null nomalBook also closes it directly.
		if(!addShelfDialog.isShowing()&&nomalBook!=null&&nomalBook.getBook_self()!=1){
			try {
				addShelfDialog.show();
			} catch (Exception e) {
				ToastUtils.show(false, AppContext.get().getString(R.string.read_error));
			}
		}else {
			finish();
			ActivityUtils.exitAnim(this);
		}
	}

	public void dismissLoading(){
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Saving first lets BookDao find the book the next time handleIntent runs.
	 */
	private void saveBookAndLoad(){
		BookDao.saveBook(nomalBook);
		loadReader();
		
	}

	/**
	 * Factory used by getReaderHelper and loadReader.
	 */
	ReaderHelper createReaderHelper(Nomal_Book book){
		return new ReaderHelper(book);
	}
	/**
	 * Sends message code 3 to uiHandler.
	 */
	public void postRefreshMessage(){
		Message message = new Message();
		message.what =3 ;
		uiHandler.sendMessage(message);
	}
	public void postReaderTask(){
		handler.post(new ReaderUiTask(this));
	}
	/**
	 * Returns true only when it starts the reader thread; each false return means a request for a
	 * missing piece was just issued. The order is book info, catalog, helper, tid, chapter, cover,
	 * author image.
	 */
	boolean loadReader(){
		if(nomalBook == null){
			fetchBookInfo();
			return false;
		}
		if (!ReaderHelper.hasChapterList(nomalBook)) {
			fetchCatalog();
			return false;
		}
		if(readerHelper!=null){
			// The comparison is by object identity, so a replaced nomalBook gets a fresh helper
			// and the old one is released.
			if(readerHelper.getBook()!=nomalBook){
				readerHelper.release();
				readerHelper = createReaderHelper(nomalBook);
			}
		}else {
			readerHelper = createReaderHelper(nomalBook);
		}
		
		// When stateSaved is set, resumes from the book's stored tid. Otherwise uses the intent's tid, and
		// an empty result falls back to the first chapter.
		String tid = "";
		if(stateSaved)
			tid = nomalBook.getRead_tid();
		else {
			tid = intentData.getTid();
		}
		// Example: with stateSaved false and an intent tid of "", tid becomes
		// readerHelper.getFirstChapterTid().
		if (TextUtils.isEmpty(tid)) {
			tid = readerHelper.getFirstChapterTid();
		}
		nomalBook.setRead_tid(tid);
		// When no server bean was fetched, book is derived from the stored book so loadAuthorImage
		// has an author id.
		if(book==null){
			book =BeanConverter.toBeanBook(nomalBook);
		}
		if (!ReaderHelper.hasChapter(nomalBook, tid)) {
				// With the default pay mode the whole chapter list is fetched. Otherwise only this
				// chapter is requested, with needReload set so the stored chapter restarts
				// loading.
				if(payMode.equals(String.valueOf(-1))){
					fetchChapterList();
					return false;
				}else {
					needReload = true;
					requestChapterNormal(tid);
					return false;
				}

			}
			imageLoader = ImageFetcher.getInstance();
			// While coverBitmap is null, this requests the cover and stops; the author image is
			// checked the same way after it.
			if(coverBitmap==null){
				loadCover();
				return false;
			}

			if (authorBitmap==null) {
				loadAuthorImage();
				return false;
			}
		needReload = false;
  		startReaderThread();
		
		
		return true;
	}
	
	private void fetchCatalog() {
		NetExecutor.execute(new FetchCatalogRequest(this ,bookId));
		
	}
	ImageFetcher imageLoader ;	
 	Bitmap coverBitmap;
 void loadCover(){
	    imageLoader.load(nomalBook.getBookimage(), new CoverLoadListener(this));
  }
 /**
  * openId is null when logged out; VipChapterListCallback receives the tid it should continue
  * with.
  */
 void requestChapterByTid(String tid){
		String openId = UserConfig.getInstance().isLogin() ? UserConfig.getInstance().getUser().getOpenid() : null;
		NetExecutor.execute(new FetchChapterListRequest(bookId, openId, new VipChapterListCallback(this, tid)));
  }
 /**
  * The same request as requestChapterByTid, but handled by ChapterListCallback with no target tid.
  */
 void fetchChapterList(){
	String openId = UserConfig.getInstance().isLogin() ? UserConfig.getInstance().getUser().getOpenid() : null;
	NetExecutor.execute(new FetchChapterListRequest(bookId, openId, new ChapterListCallback(this)));
 }
 void loadAuthorImage(){
	    // Relies on book being set, which loadReader ensures before it reaches this step.
	    imageLoader.load(ApiUrls.authorAvatar(book.getAuthorid()), new AuthorImageLoadListener(this));
 }
 void startReaderThread(){
	 // Each call starts a new background thread for ReaderLoadTask.
	 new Thread(new ReaderLoadTask(this)).start();
 }

    /**
     * Changes the shelf flag that exitReader checks, and persists it at once.
     */
    public void updateBookSelf(int self){
    	nomalBook.setBook_self(self);
    	BookDao.saveBook(nomalBook);
    }

    @Override
    public void onClick(View v) {
		if(v.getId()==R.id.read_ticket_ll){
			 // Ticket and gift popups open only when readerGuard.check() passes; the comment page
			 // has no such check.
			 if(!readerGuard.check()){
				 return;
			 }
			 TicketPopup ticketPopup = new TicketPopup(this, BeanConverter.toBeanBook(nomalBook));
			 ticketPopup.setGravity(Gravity.CENTER_VERTICAL);
			 ticketPopup.showPopup();

		}else if(v.getId()==R.id.read_gift_ll){
			if(!readerGuard.check()){
				return;
			}
			GiftPopup giftPopup = new GiftPopup(this, BeanConverter.toBeanBook(nomalBook).getNovelid());
			giftPopup.setGravity(Gravity.CENTER_VERTICAL);
			giftPopup.showPopup();
		}else if(v.getId()==R.id.read_comment_ll){
			String bookJson = JsonUtils.toJson( BeanConverter.toBeanBook(nomalBook));
			CommentLauncher.open(this, bookId, bookJson, getString(R.string.dia_readset_comment));
		}
		else if(v.getId()==R.id.guild_set){
			if(!userConfig.isSetGuideShown()){
				userConfig.setSetGuideShown(true);
				guildSetImage.setVisibility(View.GONE);
			}

		}
		else if(v.getId()==R.id.guild_touch){
			// Dismissing the touch guide reveals the set guide, so the two guides appear in that
			// order.
			if(!userConfig.isTouchGuideShown()){
				userConfig.setTouchGuideShown(true);
				guildTouchImage.setVisibility(View.GONE);
				guildSetImage.setVisibility(View.VISIBLE);
			}

		}else if(v.getId()==R.id.language_cn){
			// Posting RefreshLanguage lets EventBus subscribers refresh their text for the new
			// locale.
			UserConfig.getInstance().setLocale(Locale.CHINESE);
			EventBus.getDefault().post(new RefreshLanguage());
		}else if(v.getId()==R.id.language_tw){
			UserConfig.getInstance().setLocale(Locale.TRADITIONAL_CHINESE);
			EventBus.getDefault().post(new RefreshLanguage());
		}

	}

    	@Override
	public void showMenu() {
    		// The dialog is built once with the payMode current at that moment and is reused after
    		// that.
    		if(menuDialog==null){
    			menuDialog = new ReaderMenuDialog(this,readerCache,payMode);
    		}
    		if (!menuDialog.isShowing()) {
    			try {
    				menuDialog.show();
    			} catch (Exception e) {}
			} 
		
	}
	/**
	 * Detaches the chapter listener and the cached view from the container before clearing, so
	 * none of them refer to the old book.
	 */
	public void releaseCache() {
    	     readerCache.setChapterListener(null);
    	     bookContainer.removeView(ReaderCache.getInstance().getView());
	         ReaderCache.getInstance().clear();
	}
    @Override
    protected void onDestroy() {
        releaseCache();
        super.onDestroy();
        // The static instance is cleared only after the superclass has finished destroying.
        instance = null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         switch(keyCode){
         // Volume keys simulate a tap on the left or right part of the page
         case KeyEvent.KEYCODE_VOLUME_UP:{
                 // Runs the shell input command in a separate process. Example: on a 1080x1920
                 // screen volume up taps (270, 1280), and volume down taps (720, 1280), using
                 // integer division.
                 String  commandTap[] = new String[] {
                         "input",
                         "tap",
                         ""+ScreenUtil.getScreenWidth()/4,
                         ""+ScreenUtil.getScreenHeight()*2/3
                 };
                 try {
                     new ProcessBuilder(commandTap).start();
                 }
                 catch(IOException e) {
                     e.printStackTrace();
                 }
             // Returning true consumes the key, so the volume does not change.
             return true;
         }
         case KeyEvent.KEYCODE_VOLUME_DOWN:{
                 String  commandTap[] = new String[] {
                         "input",
                         "tap",
                         ""+ScreenUtil.getScreenWidth()*2/3,
                         ""+ScreenUtil.getScreenHeight()*2/3
                 };
                 try {
                     new ProcessBuilder(commandTap).start();
                 }
                 catch(IOException e) {
                     e.printStackTrace();
                 }
                 return true;
         }
         case KeyEvent.KEYCODE_BACK:{
             // Only the first event of a press acts. It closes the touch guide first, then the set
             // guide, and otherwise exits after a 60 ms delay. Repeat events fall through to
             // super.onKeyDown.
             if (event.getRepeatCount() == 0) {
             	 if (guildTouchImage.getVisibility()==View.VISIBLE) {
             		userConfig.setTouchGuideShown(true);
					guildTouchImage.setVisibility(View.GONE);
					guildSetImage.setVisibility(View.VISIBLE);
				}else if (guildSetImage.getVisibility()==View.VISIBLE) {
              		userConfig.setSetGuideShown(true);
           		    guildSetImage.setVisibility(View.GONE);
				}else {
					handler.postDelayed(new BackPressTask(this), 60);
				}
                 return true;
             }
         }
         }
       

         return super.onKeyDown(keyCode, event);
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 400 repeats the storage permission request.
        if (requestCode == 400) {
            requestStoragePermission();
        }
    }
    @Override
    protected void onPause() {
    	// The cut pages are dropped (cut again when shown); the chapter and page stay, and the
    	// read position is saved as onSaveInstanceState saves it.
    	ReaderCache.getInstance().clear();
        super.onPause();
		UserConfig.getInstance().saveReadPosition(bookId, ReaderCache.getInstance().getCachePage());
    	 MobclickAgent.onPause(this);
         // Whole seconds since onResume, truncated; for example 125400 ms gives 125. It is sent
         // only when the user is logged in.
         long timeCount = (System.currentTimeMillis()-resumeTime)/1000;
     	if(UserConfig.getInstance().isLogin()){
    		NetExecutor.execute(new ReadTimeRequest(timeCount,1,new ReadTimeCallback(this)));
    	}
     	
    }
    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();  
        WindowManager.LayoutParams lp = window.getAttributes();  
        // The stored brightness on a 0–255 scale maps to the window's 0–1 range; for example 128
        // gives about 0.502.
        lp.screenBrightness =  ReaderSettings.getInstance().getBrightness() / 255.0f;  
        window.setAttributes(lp);

        // Repeats the chapter request that was waiting on login or a recharge. requestChapterNormal
        // checks the VIP flag again first.
        if(pendingRetry){
	          requestChapterNormal(pendingChapterId);
      }
        MobclickAgent.onResume(this);
		resumeTime = System.currentTimeMillis();
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the same page position that onPause saves, so it is also stored when the activity
		// is killed after this call.
		String cachePage = ReaderCache.getInstance().getCachePage();
		UserConfig.getInstance().saveReadPosition(bookId, cachePage);
		// Only a true stateSaved is written under stateSavedKey, and onCreate reads it back.
		if(stateSaved)
			outState.putBoolean(stateSavedKey, true);
	}

	View loadingContent;

	/**
	 * Position that chapterJumpCallback opens the chapter at; requestChapterByType jumps always
	 * set it to 0.
	 */
	int pendingPosition = 0;
	/**
	 * A single reference, so opening a new charge dialog dismisses the one already showing.
	 */
	ChargeDialog chargeDialog=null;
	/**
	 * May be null until loadReader or a BookResult in onResult sets it.
	 */
	public Bean_Book getBook() {
		return book;
	}
	Bitmap  authorBitmap;

}
