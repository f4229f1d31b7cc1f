/*
 * Lets the logged-in user send a violation report made of a photo, a phone number, a message and a
 * licence plate, uploaded as one multipart request. Each text field is copied into a single
 * Violation object on every keystroke. The send button validates that object before sendMail posts
 * it through Retrofit. Photos come from the camera or the gallery; permission results and picker
 * results both end in onActivityResult, which stores the file path on the Violation and shows a
 * preview. A presenter, created shortly after startup, handles exit checks and calls back into
 * this view for dialogs, profile updates and the mail chooser.
 */
package resident.reliantparking.com.app.module.mail_reliant_parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MultipartBody;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.common.ConfirmationListenerWithCancel;
import resident.reliantparking.com.app.common.imageloading.CompressAndSaveImage;
import resident.reliantparking.com.app.datasource.user.model.EmailResponse;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.remote.apiViolation;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.AlbumStorageDirFactory;
import resident.reliantparking.com.app.util.BaseAlbumDirFactory;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.SweetAlertDialogProgress;
import resident.reliantparking.com.app.util.Util;
import resident.reliantparking.com.app.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Serves as the View for its presenter contract and as the toolbar listener; its toolbar callbacks
 * cartClick and logoClick do nothing here.
 */
public class MailReliantParkingActivity extends BaseActivity implements MailReliantParkingContract.View, ToolbarWithCartFragment.ToolbarListener {
    public static final String ARG_DATA = "resident.reliantparking.com.app.module.firelane_data";
    /**
     * Prefix and suffix handed to File.createTempFile by createImageFile, which puts random digits
     * between them.
     */
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".png";
    /**
     * Request code for the mail chooser; onActivityResult uses it to decide whether to close the
     * screen after mailing.
     */
    private static final int EMAIL_SEND_REQUEST = 100;
    /**
     * Builds a plain launch intent with no extras.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, MailReliantParkingActivity.class);
    }
    /**
     * The one report model for this screen: watchers, image pickers and the delete dialog write
     * into it, and the send path reads it.
     */
    private Violation mViolation;
    /**
     * Null until the delayed runnable in initAction runs, and set back to null once the window
     * detaches; onBackPressed checks for null before using it.
     */
    private MailReliantParkingContract.Presenter mPresenter;
    /**
     * Inline loading card switched by setLoadingIndicator; it starts hidden.
     */
    private CardView progressBar;
    private Button cancelButton, sentButton;
    private EditText message, phoneNumber, plateNumber;
    private ImageView addImage, deleteButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh empty model on every create; nothing is restored from savedInstanceState.
        mViolation = new Violation();
        setContentView(R.layout.activity_mail_reliant_parking);
        initView();
        initAction();
        mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        setupData();
    }

    /**
     * Fills the phone field from the logged-in user's number after passing it through
     * Util.removeCharactersKeepDigits. It runs after initAction, so a change made through the
     * field reaches the phone watcher registered there. Any failure while reading the login
     * content is only logged.
     */
    private void setupData() {

        try{
            Util.setText(phoneNumber,Util.removeCharactersKeepDigits(AppContent.getInstance().getLoginContent().getUser().getPhoneNumber()));
        }catch (Exception e){
            Timber.e(e);
        }
    }
    /**
     * Set when the screen stops and cleared when it resumes. onActivityResult runs before
     * onResume, so at that point the flag still tells whether another app covered this screen
     * while the mail chooser was open.
     */
    private boolean mailClientOpened=false;
    /**
     * Request codes for picking and capturing photos; the action sheet passes these same values to
     * captureImage as the literals 103 and 104.
     */
    private static final int GALLERY_IMAGE = 103;
    private static final int CAMERA_IMAGE = 104;
    @Override
    protected void onResume() {
        super.onResume();
        mailClientOpened=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mailClientOpened=true;
    }
    /**
     * Hides the keyboard first so the sheet is not covered. The button whose index equals
     * Constant.FAILED's value starts the camera route, and any other index starts the gallery
     * route.
     */
    private void showActionSheet() {
        hideSoftKeyboard();
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.dialog_cancel))
                .setOtherButtonTitles(getString(R.string.action_strong_signal), getString(R.string.action_sheet_weak_signal))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == Constant.FAILED.intValue()) {
                    captureImage(104);
                } else {
                    captureImage(103);
                }
            }
        }).show();

    }
    /**
     * Source of the public album directory; it is assigned in onCreate, before any capture can be
     * started.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;

    /**
     * Chooses the capture route by request code. When setupPermissions returns false, every
     * permission is already granted and the intent starts at once. When it returns true, a request
     * is pending and onRequestPermissionsResult continues the flow.
     */
    private void captureImage(int i) {
        switch (i) {
            case GALLERY_IMAGE:
                if (!setupPermissions(10002, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    startGallery(i);
                }
                break;
            case CAMERA_IMAGE:
                // Below API 20 the camera starts without any runtime permission check.
                if(Build.VERSION.SDK_INT<20){
                    startCamera(i);
                }else {
                    if (!setupPermissions(10001,"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                        dispatchTakePictureIntent();
                    }
                }
                break;
        }
    }
    /**
     * Creates the empty file that receives the camera output, named IMG_yyyyMMdd_HHmmss_ followed
     * by random digits and the suffix. If getAlbumDir returns null, createTempFile falls back to
     * the default temporary directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDir();
        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
    }
    /**
     * Returns null when external storage is not mounted, when the factory gives no directory, or
     * when the directory can neither be created nor already exists. mkdirs returns false for a
     * directory that is already there, so exists() tells that case apart from a real failure.
     */
    private File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());

            if (storageDir != null) {
                if (! storageDir.mkdirs()) {
                    if (! storageDir.exists()){
                        return null;
                    }
                }
            }

        }

        return storageDir;
    }
    private String getAlbumName() {
        return getString(R.string.app_name);
    }
    /**
     * Blocking progress dialog shown while sendMail uploads.
     */
    SweetAlertDialogProgress sweetAlertDialogProgress;
    /**
     * Looks up every view used later. The whole body sits in one try, so a failure skips the
     * remaining lookups and leaves those fields null.
     */
    private void initView() {
        try {

            setupToolbar();
            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            cancelButton = findViewById(R.id.cancelButton);
            sentButton = findViewById(R.id.sentButton);
            message = findViewById(R.id.message);
            phoneNumber = findViewById(R.id.phoneNumber);
            plateNumber = findViewById(R.id.plateNumber);
            addImage=findViewById(R.id.addImage);
            deleteButton=findViewById(R.id.deleteButton);
            TextView headerText = findViewById(R.id.textView_header);
            // The delete icon appears only once a photo is attached.
            deleteButton.setVisibility(View.GONE);
            try {
                 // Swaps the literal phrase in the layout header for the value of
                 // DashboardActivity.PropertyFirelane; a failure here keeps the layout text.
                 headerText.setText(headerText.getText().toString().replace("Fire Lane",DashboardActivity.PropertyFirelane));
            }catch (Exception e){
                Timber.d(e);
            }
            sweetAlertDialogProgress = new SweetAlertDialogProgress(this);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    /**
     * Tints the toolbar with the property's logo background colour, and also the status bar on
     * Lollipop and newer.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            try {
                if(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null) {
                    // The colour is applied only when the trimmed string is longer than
                    // Constant.SUCCESS's value. Color.parseColor throws on a malformed string; the
                    // inner catch logs it and the default toolbar colour stays.
                    if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS.intValue()) {
                        toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            // finally change the color
                            window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                        }
                    }
                }
            }catch (Exception e){
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void cartClick() {

    }
    public void logoClick() {

    }
    @Override
    public void dataNotAvailable() {

    }
    /**
     * Retrofit interface for the upload, created at the end of initAction. If creation fails it
     * stays null, and sendMail's call then throws into its catch, which shows the generic error
     * toast.
     */
    apiViolation service;
    private void initAction() {
        try {

            // The presenter is built on the main thread 500 ms after onCreate, so mPresenter is
            // null during that window.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            mPresenter = new MailReliantParkingPresenter(MailReliantParkingActivity.this);
                        }
                    }, 500);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.checkUserInputsBeforeExitScreen(mViolation);
                }
            });

            sentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideSoftKeyboard();
                        // The checks run in the order image, phone, message and stop at the first
                        // failure with a toast. The phone must be exactly 10 characters and the
                        // message at least 3 after trimming, so a message typed as "  ab " is
                        // rejected.
                        if(mViolation.getImagePath()==null){
                            Toast.makeText(MailReliantParkingActivity.this,"Please select image.",Toast.LENGTH_SHORT).show(); return;
                        }
                        if(mViolation.getPhoneNumber()==null || mViolation.getPhoneNumber().length()!=10){
                            Toast.makeText(MailReliantParkingActivity.this,"Please enter valid phone no..",Toast.LENGTH_SHORT).show(); return;
                        }
                        if(mViolation.getMessage()==null || mViolation.getMessage().length()<3){
                            Toast.makeText(MailReliantParkingActivity.this, getString(R.string.editTextValidate,"Message",3),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // sendMail repeats the message and phone checks, and there it marks the
                        // field instead of showing a toast.
                        sendMail(mViolation);
                    }catch (Exception e){
                        Timber.e(e);
                    }

                }
            });

            message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each watcher copies the trimmed text into mViolation on every change, so the
                    // model matches the fields without reading them at send time.
                    mViolation.setMessage(s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            phoneNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mViolation.setPhoneNumber(s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            plateNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mViolation.setLicensePlate(s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionSheet();
                }
            });

            // Deleting goes through a confirmation dialog; see confirmationImageDelete.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmationImageDelete();
                }
            });

            try {
                service = UserClient.getClient().create(apiViolation.class);
            }catch (Exception ex){
                Timber.d(ex);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

    }
    @Override
    public void onBackPressed() {
        try {
            if (mPresenter != null)
                mPresenter.checkUserInputsBeforeExitScreen(mViolation);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        // Drops the presenter reference when the window detaches.
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow goes through the same exit check as the back key.
        if (item.getItemId() == android.R.id.home) {
            mPresenter.checkUserInputsBeforeExitScreen(mViolation);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(MailReliantParkingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        try {
            if (progressBar != null)
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void showMessageToUser(String success) {
        try {
            if (success != null) {
                showAlert(this, getString(R.string.error_sorry), success);
            } else {
                showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
            }
            sentButton.setEnabled(true);
            sentButton.setClickable(true);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void exitTheScreen() {
        finish();
    }

    @Override
    public void fillPhoneError(int fill_valid_phone) {
        try {
            phoneNumber.setError(getString(fill_valid_phone));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void confirmationProfileUpdateWithNewNumber(final Violation violation) {
        try {
            showAlert(getString(R.string.update_profile_title), String.format(getString(R.string.update_profile_with_new_phone_number), violation.getPhoneNumber()), getString(R.string.dialog_yes), getString(R.string.dialog_skip), new ConfirmationListenerWithCancel() {

                @Override
                public void cancelled() {
                    mPresenter.updateProfileWithNewPhoneNumber(MailReliantParkingActivity.this, violation,false);
                    sentButton.setEnabled(false);
                    sentButton.setClickable(false);
                }

                @Override
                public void confirmOk() {

                    mPresenter.updateProfileWithNewPhoneNumber(MailReliantParkingActivity.this, violation,true);
                    sentButton.setEnabled(false);
                    sentButton.setClickable(false);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void confirmationAlert() {
        try {
            showAlert(MailReliantParkingActivity.this, getString(R.string.exit_payment_title), getString(R.string.exit_violation_screen), getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
                @Override
                public void confirmOk() {
                    finish();
                }

                @Override
                public void cancelled() {
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Clearing the image path makes the send check fail again until a new photo is chosen, and the
     * camera icon returns to the preview slot.
     */
    private void confirmationImageDelete() {
        try {
            showAlert(MailReliantParkingActivity.this, getString(R.string.delete_image), getString(R.string.delete_image_text), getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
                @Override
                public void confirmOk() {
                    if(mViolation!=null){
                        mViolation.setImagePath(null);
                        addImage.setImageResource(R.drawable.camera);
                        deleteButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void cancelled() {
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void fillDataAlert(int fill_data) {
        try {
            hideSoftKeyboard();
            Toast.makeText(MailReliantParkingActivity.this, getString(fill_data), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void sendEmail(Violation violation) {
        try {
            Intent intent = ActivityUtils.sendSpaceViolations(MailReliantParkingActivity.this, violation);
            if (intent != null) {
                startActivityForResult(Intent.createChooser(intent, getString(R.string.send_message_chooser)), EMAIL_SEND_REQUEST);
            }
            sentButton.setEnabled(true);
            sentButton.setClickable(true);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EMAIL_SEND_REQUEST:
                    // Closes the screen only if it was stopped while the chooser was open.
                    if(mailClientOpened) {
                        finish();
                    }
                    break;
                case CAMERA_IMAGE:
                    // The camera writes to the file named in EXTRA_OUTPUT, so the path stored
                    // before launch is used rather than the returned intent.
                    if(mCurrentPhotoPath!=null)
                        setPic();
                    break;
                case GALLERY_IMAGE:
                    CompressAndSaveImage compressAndSaveImage=new CompressAndSaveImage();
                    // The gallery result carries a content URI, which CompressAndSaveImage turns
                    // into a file path used for both the preview and the upload.
                    String filePath = compressAndSaveImage.compressImage(data.getData());
                    displayImagee(filePath);
                    break;
            }
        }
    }

    /**
     * Path of the file handed to the camera. cameraOpen, dispatchTakePictureIntent and startCamera
     * set it, and setPic reads it.
     */
    private String mCurrentPhotoPath;
    /**
     * Decodes the preview in two passes: the first reads only the bounds, the second decodes a
     * downsampled bitmap.
     */
    private void setPic() {
        try {
            ImageView mImageView = findViewById(R.id.addImage);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
            // Aims for about 100 px on the shorter side. A 4000 × 3000 photo gives min(40, 30) =
            // 30, which the decoder rounds down to the power of two 16, giving about 250 × 188. A
            // photo under 100 px on a side gives 0, which the decoder treats as 1.
            int scaleFactor = Math.min(photoW / 100, photoH / 100);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
            // The path is saved to the model only when decoding succeeded, so an empty or
            // unreadable file attaches no image.
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
                mImageView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                mViolation.setImagePath(mCurrentPhotoPath);
            }
        }catch (Exception ex){
            Timber.e(ex);
        }
    }

    /**
     * Glide loads the file asynchronously. The path is stored and the delete icon shown straight
     * away, whether or not the load later succeeds.
     */
    private void displayImagee(String bitmap){
        try {
            ImageView mImageView = findViewById(R.id.addImage);
            Glide.with(this)
                    .load(new File(bitmap))
                    .into(mImageView);
            mViolation.setImagePath(bitmap);
            deleteButton.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The last camera target as a path and as a Uri; each camera route sets them before launching.
     */
    String mImageFileLocation = null;
    Uri fileUri,imageFileUri;
    /**
     * Camera route for API 21 and lower, passing a file Uri for the new temp file inside a
     * chooser. If the file cannot be created, the generic error toast appears and nothing starts.
     */
    private void cameraOpen(){
        File imageFile = null;
        try {
            imageFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (imageFile != null) {
            mImageFileLocation = imageFile.getAbsolutePath();
            mCurrentPhotoPath=mImageFileLocation;
            fileUri = Uri.fromFile(imageFile);
            imageFileUri=fileUri;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(Intent.createChooser(intent, "Capture Image"), CAMERA_IMAGE);
        } else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
    private void dispatchTakePictureIntent() {
        // Up to API 21 a file Uri is used. Newer versions share the file through a FileProvider
        // content Uri that the camera app can write to.
        if(Build.VERSION.SDK_INT<=21){
            cameraOpen();
        }else{
            // Nothing starts when no app handles image capture or when the file cannot be created;
            // the path fields then keep their previous values.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    mImageFileLocation = photoFile.getAbsolutePath();
                    mCurrentPhotoPath=  photoFile.getAbsolutePath();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(this,  "com.reliantparking.resident.fileprovider", photoFile);
                    imageFileUri=photoURI;
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, CAMERA_IMAGE);
                }
            }
        }

    }
    /**
     * Returns true when at least one permission is missing and a request for only the missing ones
     * has been sent. Returns false when all are already granted; an empty argument list also
     * returns false.
     */
    private Boolean setupPermissions(int permissionCode,String... permissions) {
        boolean permissionRequestFlag = false;
        ArrayList<String> permissionLists = new ArrayList<>();
        for(String permission : permissions) {
            int permissionStatus = ContextCompat.checkSelfPermission(this, permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(permission);
                permissionRequestFlag = true;
            }
        }
        if(permissionRequestFlag) {
            makeRequest(permissionCode, permissionLists);
        }
        return permissionRequestFlag;
    }

    private void makeRequest(int permissionCode, ArrayList<String> permissions) {
        requestPermissions(permissions.toArray(new String[permissions.size()]),
                permissionCode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==10002){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a storage grant the gallery opens with ACTION_PICK, while an
                // already-granted permission opens it through startGallery's ACTION_GET_CONTENT.
                // Both report back under GALLERY_IMAGE.
                selectImage();
            } else {
                Toast.makeText(this, "Please  allow Storage Permission ", Toast.LENGTH_SHORT).show();
            }
        }

        if(requestCode==10001){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(grantResults.length>1) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        dispatchTakePictureIntent();
                    }
                }else{
                    dispatchTakePictureIntent();
                }

            } else {
                Toast.makeText(this, "Please  allow Camera Permission ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void selectImage() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), GALLERY_IMAGE);
    }

    private void startGallery(int i) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), i);
    }
    /**
     * Camera route below API 20. The output path comes from CompressAndSaveImage.getFilename and
     * is stored before launch so setPic can read it; the request code passed in is CAMERA_IMAGE.
     */
    private void startCamera(int i) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(CompressAndSaveImage.getFilename());
        mCurrentPhotoPath=file.getAbsolutePath();
        mImageFileLocation = file.getAbsolutePath();
        imageFileUri = Uri.fromFile(file); // set the image file name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        startActivityForResult(intent, i);
    }

    /**
     * Upload path. It checks the model again and marks the failing field, then posts the image as
     * a multipart part together with the user id, the fixed label "Space Violation", the phone,
     * the message and the plate.
     */
    private void sendMail(Violation mViolation) {
        if(mViolation==null){
            Toast.makeText(this,  getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        if(mViolation.getMessage()==null || mViolation.getMessage().length()<3){
            message.setError(getString(R.string.editTextValidate,"Message",3));
            return;
        }
        if(mViolation.getPhoneNumber()==null || mViolation.getPhoneNumber().length()!=10){
            phoneNumber.setError(getString(R.string.editTextValidate,"Phone no",10));
            return;
        }
        try {
            MultipartBody.Part body = Utils.createMultipartBody(mViolation.getImagePath(),"");
            Call<EmailResponse> call=null;
            // Without a connection nothing is sent and the progress dialog is never shown.
            if(Utils.isConnectingToInternet(this)) {
                 call = service.sendMailApi(body, String.valueOf(AppContent.getInstance().getLoginContent().getUser().getId()),
                        "Space Violation", mViolation.getPhoneNumber(), mViolation.getMessage(), mViolation.getLicensePlate());
                // The dialog is shown before enqueue and hidden in both callbacks, which Retrofit
                // on Android delivers on the main thread.
                sweetAlertDialogProgress.show();
                call.enqueue(new Callback<EmailResponse>() {
                    @Override
                    public void onResponse(Call<EmailResponse> call, Response<EmailResponse> response) {
                        sweetAlertDialogProgress.hide();
                        // Any non-2xx status gets the generic toast, and the screen stays open so
                        // the user can try again.
                        if (!response.isSuccessful()) {
                            Toast.makeText(MailReliantParkingActivity.this,  getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mailSentAlert();
                    }

                    @Override
                    public void onFailure(Call<EmailResponse> call, Throwable t) {
                        sweetAlertDialogProgress.hide();
                        Toast.makeText(MailReliantParkingActivity.this,  getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                Toast.makeText(this,  "Please connect to internet .", Toast.LENGTH_SHORT).show();
            }


        }catch (Exception e){
            // Hides the dialog in case the failure came after it was shown.
            sweetAlertDialogProgress.hide();
            Toast.makeText(this,  getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Success dialog; confirming it closes the screen.
     */
    private void mailSentAlert() {
        try {
            MailReliantParkingActivity.this.showAlert(MailReliantParkingActivity.this, getString(R.string.reliantparking), getString(R.string.mail_sent_success), new ConfirmationListener() {
                @Override
                public void confirmOk() {
                    finish();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
