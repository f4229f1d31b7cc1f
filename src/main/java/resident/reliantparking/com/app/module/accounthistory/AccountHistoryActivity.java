/*
 * Shows the signed-in user's account history as a paged list and lets them upload documents from
 * the camera, the gallery or a PDF/Word file picker. onCreate builds the views, and initAction
 * creates the presenter one second later and requests the first page. Results come back through
 * the contract's View methods, which clear isLoading so the scroll listener asks for only one page
 * at a time. Upload choices pass through a bottom sheet, permission checks and
 * startActivityForResult. onActivityResult routes by request code into UploadImage, which posts
 * the file or files with the user token and relaunches the screen on success. The fields
 * mCurrentPhotoPath, userChoosenImage and imagearrayList carry the chosen files from the launching
 * call to the result.
 */
package resident.reliantparking.com.app.module.accounthistory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.AccountHistoryAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.RetryListener;
import resident.reliantparking.com.app.common.imageloading.CompressAndSaveImage;
import resident.reliantparking.com.app.datasource.permit.model.AccountHistorynUpload;
import resident.reliantparking.com.app.datasource.permit.model.Pagination;
import resident.reliantparking.com.app.datasource.permit.model.UploadResponse;
import resident.reliantparking.com.app.datasource.permit.remote.apiPermit;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.util.AlbumStorageDirFactory;
import resident.reliantparking.com.app.util.BaseAlbumDirFactory;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.SweetAlertDialogProgress;
import resident.reliantparking.com.app.util.Utility;
import resident.reliantparking.com.app.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The activity is both the MVP view for the history list and the toolbar listener, though both
 * toolbar callbacks are empty here.
 */
public class AccountHistoryActivity extends BaseActivity implements AccountHistoryContract.View,ToolbarWithCartFragment.ToolbarListener{
    public static final String ARG_DATA = "resident.reliantparking.com.app.module.accountHistory_data";
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult.
     * The same values also pick the branch in captureImage and UploadImage.
     */
    private static final int CAMERA_IMAGE = 104;
    private static final int FILE_IMAGE = 105;
    private static final int GALLERY_IMAGE = 103;
    /**
     * Used both as the byte buffer length in copystream and as the size of its buffered stream
     * wrappers.
     */
    private static final int BUFFER_SIZE = 2048;
    private Context context;
    Uri fileUri;
    /**
     * This equals CAMERA_IMAGE, so a capture started by dispatchTakePictureIntent lands in the
     * CAMERA_IMAGE result case.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 104;
    private static final int GALLERY_CAPTURE_IMAGE_REQUEST_CODE = 103;
    Uri imageFileUri;
    private RecyclerView mRecyclerView;
    private AccountHistoryAdapter adapter;
    private CardView progressBar, progressBarBottom;
    private AccountHistoryPresenter mPresenter;
    private Pagination mPaginationParam;
    /**
     * Guards the scroll listener. callData sets it true, and it returns to false only when
     * loadInitialData or loadNextPage delivers a page.
     */
    private boolean isLoading = false;
    /**
     * Local path of the single file to upload for camera and file-picker results. It is filled in
     * onActivityResult just before UploadImage reads it.
     */
    private String userChoosenImage;
    private LinearLayout uploadImage_lly;
    apiPermit service;
    SweetAlertDialogProgress sweetAlertDialogProgress;
    /**
     * Created in onCreate; getAlbumDir needs it before any photo file can be made.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    /**
     * Absolute path of the file the camera writes into. onActivityResult reads it to compress the
     * captured photo.
     */
    private String mCurrentPhotoPath;
    String mImageFileLocation = null;
    /**
     * Subfolder under the external storage root where picked documents are copied before upload.
     */
    private static final String IMAGE_DIRECTORY = "/reliant_upload_file";
    /**
     * createTempFile inserts random digits between prefix and suffix, giving names like
     * IMG_<yyyyMMdd_HHmmss>_<digits>.png.
     */
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".png";
    /**
     * Gallery URIs collected in onActivityResult and then uploaded together as one multipart
     * request.
     */
    ArrayList<Uri> imagearrayList = new ArrayList<>();
    /**
     * Builds an explicit intent that opens this screen.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, AccountHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for FileProvider.getUriForFile, copy and toasts that run outside the activity's own
        // methods.
        this.context = this;
        setContentView(R.layout.activity_account_history);
        mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        sweetAlertDialogProgress =new SweetAlertDialogProgress(this);
        // initView must run before initAction, because initAction attaches a click listener to
        // uploadImage_lly, which initView looks up.
        initView();
        initAction();
    }

    private void initView() {
        try {
            setupToolbar();

            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            progressBarBottom = findViewById(R.id.progressBarBottom);
            progressBarBottom.setVisibility(View.GONE);
            mRecyclerView = findViewById(R.id.recyclerView);
            uploadImage_lly=findViewById(R.id.uploadImage_lly);
            // The upload entry is hidden only when the property flag is explicitly false; a null
            // flag leaves it visible.
            if(AppContent.getInstance().getLoginContent().getProperty().getShowHideUploadDocument()!=null && !AppContent.getInstance().getLoginContent().getProperty().getShowHideUploadDocument()){
                uploadImage_lly.setVisibility(View.GONE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When scrolling changes state, the listener checks two things: the last
                    // adapter item is visible and no request is in flight. If both hold, it
                    // advances the page number, for example from 1 to 2, and fetches that page.
                    if ((linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1)
                            && !isLoading) {
                        progressBarBottom.setVisibility(View.VISIBLE);
                        int i = mPaginationParam.getPageNumber();
                        mPaginationParam.setPageNumber(i + 1);
                        callData();
                    }
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void callData() {
        try {
            // isLoading is set before the request so that more end-of-list scroll events cannot
            // request the same or the next page until a page callback clears it.
            isLoading = true;
            mPresenter.getAccountHistory(mPaginationParam);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // requireNonNull throws if the layout gives no action bar; the outer catch logs it and
            // the screen continues without the up button.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try{
                // The brand color is applied only when its trimmed text is longer than
                // Constant.SUCCESS. Color.parseColor throws on text it cannot parse, and the inner
                // catch then keeps the default toolbar color.
                if(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor()!=null && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length()> Constant.SUCCESS){
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // Window.setStatusBarColor exists only from Lollipop, so older devices keep
                    // only the toolbar tint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = AccountHistoryActivity.this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            }catch (Exception e){
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initAction() {
        try {
            // Pagination is created at once, so the scroll listener always has an object to
            // advance.
            mPaginationParam = new Pagination();
            // The presenter is built one second later on the main thread, and only then is the
            // first page requested. Until then mPresenter stays null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter = new AccountHistoryPresenter(AccountHistoryActivity.this);
                    callData();
                }
            }, 1000);
        } catch (Exception e) {
            Timber.e(e);
        }

        uploadImage_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        try {
            // The Retrofit service used by UploadImage for both single and multi-file uploads. If
            // creation fails it stays null and the upload paths fall into their catch toasts.
            service = UserClient.getClient().create(apiPermit.class);
        }catch (Exception e){
            Timber.e(e);
        }
    }

    private void selectImage() {
        // Builds a bottom sheet with camera, gallery, file and cancel actions. Each action
        // dismisses the sheet. When the Utility permission check returns false, that action
        // launches nothing here.
        View view=getLayoutInflater().inflate(R.layout.open_gallery_dialog,null);
        final BottomSheetDialog dialog=new BottomSheetDialog(this);
        dialog.setContentView(view);
        TextView open_camera_tv=dialog.findViewById(R.id.open_camera_tv);
        TextView open_gallery_tv=dialog.findViewById(R.id.open_gallery_tv);
        TextView open_file_tv=dialog.findViewById(R.id.open_file_tv);
        TextView cancel_dialog_tv=dialog.findViewById(R.id.cancel_dialog_tv);

        open_camera_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utility.checkCameraPermission(AccountHistoryActivity.this)){
                    captureImage(CAMERA_IMAGE);
                }
                dialog.dismiss();
            }
        });

        open_gallery_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utility.checkPermission(AccountHistoryActivity.this)){
                    captureImage(GALLERY_IMAGE);
                }
                dialog.dismiss();
            }
        });

        open_file_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utility.checkPermission(AccountHistoryActivity.this)){
                    fileIntent();
                }

                dialog.dismiss();
            }
        });
        cancel_dialog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Gallery checks storage permission and then opens the multi-select picker. For the camera,
     * API levels below 20 use startCamera directly. Newer ones dispatch the capture only when
     * setupPermissions finds camera and storage already granted. Otherwise the flow resumes in
     * onRequestPermissionsResult under code 10001.
     */
    private void captureImage(int type){
        switch (type){
            case GALLERY_IMAGE:
                if (Utility.checkPermission(AccountHistoryActivity.this)) {
                    startGallery(type);
                }
                break;

            case CAMERA_IMAGE:
                if (Build.VERSION.SDK_INT < 20) {
                    startCamera(type);
                } else
                if (!setupPermissions(10001, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    dispatchTakePictureIntent();
                }
                break;

        }
    }

    /**
     * Collects every permission that is not yet granted, requests them all in one dialog under
     * code, and returns true if a request was made. Example: camera granted and storage not gives
     * pending = [WRITE_EXTERNAL_STORAGE] and a return of true.
     */
    public Boolean setupPermissions(int code,String... permission) {
        ArrayList<String> pending = new ArrayList<>();
        boolean request = false;
        for (String p: permission) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, p);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                request = true;
                pending.add(p);
            }
        }
        if (request) {
            makeRequest(code,pending);
        }
        return request;
    }

    private void makeRequest(int code,ArrayList<String> arrayList) {

        // Calls the framework's Activity.requestPermissions; the answer arrives in
        // onRequestPermissionsResult with the same code.
        requestPermissions(arrayList.toArray(new String[0]),
                code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 10002 opens the single-image picker once the first permission in the request is
        // granted.
        if (requestCode == 10002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ClickImage();
            } else {
                Toast.makeText(AccountHistoryActivity.this, "Please  allow Storage Permission ", Toast.LENGTH_SHORT).show();
            }
        }

        // grantResults follows the order of the requested array, so with two pending entries both
        // must be granted. With one entry only the first is checked. If the first is granted but
        // the second is denied, nothing is launched and no toast appears.
        if (requestCode == 10001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(grantResults.length>1){
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        dispatchTakePictureIntent();
                    }
                }else {
                    dispatchTakePictureIntent();
                }
            } else {
                Toast.makeText(AccountHistoryActivity.this, "Please  allow Camera Permission ", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * An ACTION_PICK over the media store images. The single result comes back under GALLERY_IMAGE
     * and is read through data.getData().
     */
    private void ClickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_IMAGE);
    }
    /**
     * EXTRA_ALLOW_MULTIPLE lets the picker return several images through ClipData, which
     * onActivityResult unpacks.
     */
    private void startGallery(int type){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),type);
    }
    /**
     * Writes the capture to a path from CompressAndSaveImage.getFilename through a plain file URI.
     * Both photo path fields are set before launch, so onActivityResult can find the file.
     */
    private void startCamera(int type){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(CompressAndSaveImage.getFilename());
        mCurrentPhotoPath = photo.getAbsolutePath();
        mImageFileLocation = photo.getAbsolutePath();
        imageFileUri = Uri.fromFile(photo);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        startActivityForResult(cameraIntent,type);
    }
    private void dispatchTakePictureIntent() {
        if (Build.VERSION.SDK_INT <= 21) {
            cameraOpen();
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no camera app resolves the intent or if createImageFile fails and
        // photoFile stays null.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                mImageFileLocation = photoFile.getAbsolutePath();
                mCurrentPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                imageFileUri = FileProvider.getUriForFile(context, "com.reliantparking.resident.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        }
    }

    /**
     * Creates an empty uniquely named file in the album directory. If getAlbumDir returns null,
     * File.createTempFile falls back to the default temporary directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDir();
        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
    }

    /**
     * Returns null when external storage is not mounted or when the directory can neither be
     * created nor found. mkdirs also returns false for an existing folder, so exists() tells those
     * two cases apart.
     */
    private File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());

            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        return null;
                    }
                }
            }

        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }
    private String getAlbumName() {
        return getString(R.string.app_name);
    }


    /**
     * The same capture flow for older devices, wrapped in a chooser. If the file cannot be made,
     * only a toast is shown.
     */
    private void cameraOpen() {
        File file = null;
        try {
            file = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            mCurrentPhotoPath = file.getAbsolutePath();
            mImageFileLocation = file.getAbsolutePath();
            // URI
            fileUri = Uri.fromFile(file);
            imageFileUri = fileUri;
            // Opening camera intent
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(Intent.createChooser(cameraIntent, "Capture Image"),
                    CAMERA_IMAGE);
        } else {
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void fileIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimeTypes = {"application/pdf","application/msword"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent,FILE_IMAGE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the presenter reference when the window detaches.
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Retry reuses the current pagination object, so the same page number is requested again.
     */
    @Override
    public void dataNotAvailable() {
        noInternet(new RetryListener() {
            @Override
            public void retry() {
                mPresenter.getAccountHistory(mPaginationParam);
            }
        });
    }

    /**
     * The bottom indicator is hidden on every call, so only the full-screen indicator follows the
     * active flag.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (progressBar != null) {
            progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
        if (progressBarBottom != null) {
            progressBarBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadInitialData(List<AccountHistorynUpload> accountHistorynUploadList, boolean flag) {
        // Sorts the given list in place using AccountHistorynUpload's natural ordering before it
        // reaches the adapter.
        Collections.sort(accountHistorynUploadList);
        try {
            isLoading = false;
            // The adapter is created once and reused; later pages go through loadNextPage.
            if (adapter == null) {
                adapter = new AccountHistoryAdapter(AccountHistoryActivity.this);
            }

            mRecyclerView.setAdapter(adapter);
            adapter.addAll(accountHistorynUploadList);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Appends the page to the adapter and clears isLoading, so reaching the end of the list again
     * can request the following page.
     */
    @Override
    public void loadNextPage(List<AccountHistorynUpload> historyList) {
        try {
            progressBarBottom.setVisibility(View.GONE);
            isLoading = false;
            adapter.addAll(historyList);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * isLoading is left as callData set it, so later scrolls to the end issue no further page
     * requests.
     */
    @Override
    public void noMoreData() {
        try {
            progressBarBottom.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.no_more_history), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void showMessageToUser(String msg) {
        // The text of msg is not shown; it only selects between the generic message string and the
        // server-error string.
        try {
            if (msg != null) {
                showAlert(AccountHistoryActivity.this, getString(R.string.error_sorry), getString(R.string.message));
            } else {
                showAlert(AccountHistoryActivity.this, getString(R.string.error_sorry), getString(R.string.server_error));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Left empty; the presenter is built directly in initAction instead.
     */
    @Override
    public void setPresenter(AccountHistoryContract.Presenter presenter) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case CAMERA_IMAGE:
                // This case runs for both camera paths because they share code 104. The photo is
                // compressed and uploaded only for RESULT_OK; a cancelled capture is ignored.
                if (resultCode == RESULT_OK) {
                    userChoosenImage= new CompressAndSaveImage().compressImages(mCurrentPhotoPath);
                    UploadImage(requestCode);
                }
                break;
            // A multi-selection arrives as ClipData, and a single pick such as one from ClickImage
            // arrives as getData. Both kinds are added to imagearrayList before one upload is
            // started.
            case GALLERY_IMAGE:
                if (data != null){
                    if(data.getClipData() != null){
                        int count = data.getClipData().getItemCount();
                        for (int i = 0; i < count; i++) {
                            Uri fileUri = data.getClipData().getItemAt(i).getUri();
                            try{
                               imagearrayList.add(fileUri);
                            }catch (Exception e){
                                Timber.d(e);
                            }
                        }
                    }else if(data.getData() != null){

                        Uri fileUri = data.getData();
                        try{
                            imagearrayList.add(fileUri);
                        }catch (Exception e){
                            Timber.d(e);
                        }
                    }
                    UploadImage(requestCode);
                }
                break;
            // The picked document is copied into local storage, and that local path becomes the
            // upload source.
            case FILE_IMAGE:
                if(resultCode==RESULT_OK){
                    userChoosenImage = getFilePathFromURI(data.getData());
                    UploadImage(requestCode);


                }
                break;

            default:
                break;
        }
    }
    /**
     * ///  File Saver from uri
     */
    private String getFilePathFromURI(Uri selectedUri){
        String mimeType = getContentResolver().getType(selectedUri);
        Log.d("mimee",String.valueOf(mimeType));
        String filename = getFileName(selectedUri,mimeType);
        File root = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        if (!root.exists()) root.mkdirs();
        String filepath="";
        if(!TextUtils.isEmpty(filename)){
            File file = new File(root + File.separator + filename );
            copy(context, selectedUri, file);
            filepath = file.getAbsolutePath();
            return filepath;
        }else return null;
    }

    /**
     * Builds a name from the URI path's last segment, the current time in milliseconds and an
     * extension chosen from the MIME type. Example: path "/document/42" with application/pdf gives
     * "42" + millis + ".pdf". A null URI or a path with no slash returns null.
     */
    private String getFileName(Uri uri, String mimeType) {
        String result = null;
        if(uri==null)
            return null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            String formate = null;
            if ("application/pdf".equals(mimeType)){
                formate="pdf";
            }  if ("application/doc".equals(mimeType) || "application/msword".equals(mimeType)){
                formate="doc";
            }
            result = path.substring(cut + 1) + Calendar.getInstance().getTimeInMillis() + "." + formate;
        }
        return result;
    }

    /**
     * If the resolver gives no stream, the method returns without creating the destination file.
     * Any exception is printed and leaves whatever was written so far.
     */
    private void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            copystream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in BUFFER_SIZE chunks until read returns -1, writes each chunk's n bytes and then
     * flushes. Closing the buffered wrappers also closes the streams they wrap.
     */
    private void copystream(InputStream input,
                            OutputStream output) {
        byte[] buffer = new byte[BUFFER_SIZE];
        try (BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE)) {
            try (BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE)) {
                int n;
                try {
                    while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Timber.d(e);
                    }
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e(e.getMessage(), String.valueOf(e));

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }// end copystream


    /**
     * Camera and file uploads send one multipart part built from userChoosenImage. Gallery uploads
     * compress each collected URI and send them as a list. Both requests carry the login user
     * token.
     */
    private void UploadImage(int type) {

        // This if has no braces, so it guards only the try statement that follows; the gallery
        // branch below is checked on its own.
        if(type == CAMERA_IMAGE || type == FILE_IMAGE)
        try {
            MultipartBody.Part file1 =
                    Utils.createMultipartBody(userChoosenImage,"");

            // Without a connection only a toast is shown, and no request or progress dialog
            // starts.
            if (Utils.isConnectingToInternet(this)) {
                Call<UploadResponse> uploadImageOnRegistration = service.uploadImageOnRegistration(
                        AppContent.getInstance().getLoginContent().getUserToken(), file1);
                // The progress dialog is shown just before enqueue, and each callback hides it
                // again.
                sweetAlertDialogProgress.show();
                uploadImageOnRegistration.enqueue(new Callback<UploadResponse>(){
                    @Override
                    public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                        // On a successful response the screen finishes and relaunches with the
                        // same intent, so the history reloads from the first page. An HTTP error
                        // or a transport failure keeps the screen and shows a toast.
                        if (sweetAlertDialogProgress != null) sweetAlertDialogProgress.hide();
                        if (!response.isSuccessful()) {
                            Toast.makeText(AccountHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        finish();
                        startActivity(getIntent());
                    }

                    @Override
                    public void onFailure(Call<UploadResponse> call, Throwable t) {
                        if (sweetAlertDialogProgress != null) sweetAlertDialogProgress.hide();
                        Toast.makeText(AccountHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        if(type == GALLERY_IMAGE) {
            if(imagearrayList!=null) {
                List<MultipartBody.Part> imagemultipart = new ArrayList<>();
                for (int i = 0; i < imagearrayList.size(); i++) {

                    // Each URI is compressed by CompressAndSaveImage.compressImage, and the
                    // resulting path is wrapped as one multipart part.
                    MultipartBody.Part file1 =
                            Utils.createMultipartBody(new CompressAndSaveImage().compressImage(imagearrayList.get(i)), "");

                    imagemultipart.add(file1);
                }

                try {
                    if (Utils.isConnectingToInternet(this)) {
                        Call<UploadResponse> uploadImageOnRegistration = service.uploadmultiImageOnRegistration(
                                AppContent.getInstance().getLoginContent().getUserToken(), imagemultipart);
                        sweetAlertDialogProgress.show();
                        uploadImageOnRegistration.enqueue(new Callback<UploadResponse>() {
                            @Override
                            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                                // As in the single-file upload, success finishes and relaunches
                                // the screen, while an HTTP error or transport failure shows a
                                // toast.
                                if (sweetAlertDialogProgress != null) sweetAlertDialogProgress.hide();
                                if (!response.isSuccessful()) {
                                    Toast.makeText(AccountHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                finish();
                                startActivity(getIntent());

                            }

                            @Override
                            public void onFailure(Call<UploadResponse> call, Throwable t) {
                                if (sweetAlertDialogProgress != null) sweetAlertDialogProgress.hide();
                                Toast.makeText(AccountHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Toolbar logo and cart taps do nothing on this screen.
     */
    @Override
    public void logoClick() {

    }

    @Override
    public void cartClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the progress dialog here keeps it from outliving the window. Setting the
        // field to null lets late upload callbacks skip hide() through their null checks.
        if(sweetAlertDialogProgress!=null){
            sweetAlertDialogProgress.dismiss();
            sweetAlertDialogProgress=null;
        }
    }
}
