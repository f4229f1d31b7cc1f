/*
 * Lets a resident report a fire lane violation: it collects a photo, phone number, message and
 * licence plate into one Violation, checks them, and uploads them as a multipart request through
 * the apiViolation Retrofit service. Text watchers copy each field into mViolation as it is typed.
 * Camera or gallery results are compressed and their path is stored in the same object. A
 * FirelanePresenter drives exits, profile phone updates and an email path back through the
 * FirelaneContract.View callbacks. The progress dialog is nulled in onDestroy so that late network
 * callbacks do nothing.
 */
package resident.reliantparking.com.app.module.firelane;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Objects;

import okhttp3.MultipartBody;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.common.ConfirmationListenerWithCancel;
import resident.reliantparking.com.app.common.imageloading.CompressAndSaveImage;
import resident.reliantparking.com.app.datasource.user.model.EmailResponse;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;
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
 * @see ToolbarWithCartFragment
 */
public class FirelaneActivity extends BaseActivity implements FirelaneContract.View,
        ToolbarWithCartFragment.ToolbarListener {

    private static final String TAG = "FirelaneActivity";
    public static final String ARG_DATA = "resident.reliantparking.com.app.module.firelane_data";

    /**
     * Holds the activity itself. It is set first in onCreate and used for toasts, dialogs, Glide,
     * permission checks and the FileProvider.
     */
    private Context context;
    private FirelaneContract.Presenter mPresenter;
    /**
     * True from onStop until the next onResume, so it tells whether the activity left the screen,
     * for example while an email app was in front.
     */
    private boolean mailClientOpened = false;
    private Button cancelButton, sentButton;
    private EditText message, phoneNumber, plateNumber;
    private ImageView addImage, deleteButton;
    private CardView progressBar;
    /**
     * The one Violation this screen edits. It is created once in onCreate and never replaced, and
     * the watchers, image handlers, sendMail and the presenter calls all share this instance.
     */
    private Violation mViolation;

    /**
     * Absolute path of the file the camera is told to write into. The CAMERA_IMAGE result
     * compresses this path, and deleting the image clears it.
     */
    private String mCurrentPhotoPath;
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    /**
     * These two codes double as request codes, and GALLERY_CAPTURE_IMAGE_REQUEST_CODE and
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE below have the same values. Results from selectImage,
     * cameraOpen and dispatchTakePictureIntent therefore land in the GALLERY_IMAGE and
     * CAMERA_IMAGE cases of onActivityResult.
     */
    private static final int GALLERY_IMAGE = 103;
    private static final int CAMERA_IMAGE = 104;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".png";
    String mImageFileLocation = null;
    private static final int GALLERY_CAPTURE_IMAGE_REQUEST_CODE = 103;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 104;
    Uri fileUri, imageFileUri;
    apiViolation service;
    SweetAlertDialogProgress sweetAlertDialogProgress;
    /**
     * Request code for the email intent started in sendEmail. Its result may trigger the
     * presenter's fire lane update.
     */
    private static final int EMAIL_SEND_REQUEST = 100;

    /**
     * Builds a plain explicit intent with no extras for starting this screen.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, FirelaneActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because the progress dialog built a few lines below, and later
        // view work, need it.
        context = this;

        // Created before initAction so the text watchers registered there always have a target to
        // write into.
        mViolation = new Violation();

        setContentView(R.layout.activity_firelane);
        sweetAlertDialogProgress = new SweetAlertDialogProgress(context);

        // initView must run before initAction, because initAction attaches listeners to the views
        // that initView finds.
        initView();
        initAction();
        mAlbumStorageDirFactory = new BaseAlbumDirFactory();

        // Runs after initAction so the phone watcher is already attached when this fills the field
        // from the profile.
        setupData();

    }

    private void setupData() {
        try {
            // Any null along the login, user or phone chain throws and is logged here, leaving the
            // phone field empty.
            Util.setText(phoneNumber, Util.removeCharactersKeepDigits(AppContent.getInstance()
                    .getLoginContent().getUser().getPhoneNumber()));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag each time the screen is visible again, so only a stop that happens after
        // this point counts.
        mailClientOpened = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that another app or screen covered this one. onActivityResult reads the flag
        // before onResume clears it.
        mailClientOpened = true;
    }

    private void initView() {

        try {
            setupToolbar();

            progressBar = findViewById(R.id.progressBar);
            // Hidden at start; setLoadingIndicator shows it while the presenter works.
            progressBar.setVisibility(View.GONE);
            cancelButton = findViewById(R.id.cancelButton);
            sentButton = findViewById(R.id.sentButton);
            message = findViewById(R.id.message);
            phoneNumber = findViewById(R.id.phoneNumber);
            plateNumber = findViewById(R.id.plateNumber);
            addImage = findViewById(R.id.addImage);
            deleteButton = findViewById(R.id.deleteButton);
            TextView textView_header = findViewById(R.id.textView_header);
            // The delete control appears only once displayImagee has set an image.
            deleteButton.setVisibility(View.GONE);

            // Swaps the literal "Fire Lane" in the layout's header text for
            // DashboardActivity.PropertyFirelane. If the text does not contain that phrase, it is
            // left as it is.
            textView_header.setText(textView_header.getText().toString()
                    .replace("Fire Lane", DashboardActivity.PropertyFirelane));

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupToolbar() {

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);

            toolbar.setTitle("");

            setSupportActionBar(toolbar);
            // requireNonNull throws when no action bar is set, and the outer catch below logs it.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            //app logo background color
            try {
                // The colour is applied only when it is non-null and its trimmed length exceeds
                // Constant.SUCCESS. Color.parseColor throws IllegalArgumentException on a
                // malformed value, which the inner catch logs, leaving the default toolbar colour.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null &&
                        AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS.intValue()) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));

                    // setStatusBarColor exists only from API 21, so older devices keep the default
                    // status bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        // let the window draw the status bar background
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));

                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }


        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    private void initAction() {
        try {
            // The presenter is created 500 ms after onCreate, so until then mPresenter is null;
            // onBackPressed, the cancel button and the home item check for null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter = new FirelanePresenter(FirelaneActivity.this);
                }
            }, 500);

            // Cancel does not finish the activity directly; the presenter decides whether to
            // confirm or exit.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null)
                        mPresenter.checkUserInputsBeforeExitScreen(mViolation);
                }
            });

            sentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        hideSoftKeyboard();

                        // The checks run in this order: image, then a phone number of exactly 10
                        // characters, then a message of at least 3 characters. Because the
                        // watchers store trimmed text, typing "  ok  " stores "ok", which has
                        // length 2 and is rejected.
                        if (mViolation.getImagePath() == null) {
                            Toast.makeText(context, "Please select image.", Toast.LENGTH_SHORT).show();
                        } else if (mViolation.getPhoneNumber() == null || mViolation.getPhoneNumber().length() != 10) {
                            Toast.makeText(context, "Please enter valid phone no..", Toast.LENGTH_SHORT).show();
                        } else if (mViolation.getMessage() == null || mViolation.getMessage().length() < 3) {
                            Toast.makeText(context, getString(R.string.editTextValidate, "Message", 3), Toast.LENGTH_SHORT).show();
                        } else if (AppContent.getInstance().getLoginContent().getProperty().getViolationReportingMessage() != null) {

                            try {

                                showAlert(FirelaneActivity.this, getString(R.string.app_name), AppContent.getInstance().getLoginContent().getProperty().getViolationReportingMessage(),
                                        getString(R.string.dialog_yes), getString(R.string.dialog_no),
                                        new ConfirmationListenerWithCancel() {
                                            @Override
                                            public void confirmOk() {
                                                sendMail(mViolation);
                                            }

                                            @Override
                                            public void cancelled() {

                                            }
                                        });
                            } catch (Exception e) {
                                Timber.e(e);
                            }

                        } else {

                            sendMail(mViolation);

                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

            });

            // Each keystroke stores the trimmed field text, so mViolation always matches the
            // visible message without its outer spaces.
            message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mViolation.setMessage(s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Same pattern for the phone number; this trimmed value is what both length-10 checks
            // read.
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

            // The plate is stored trimmed but never validated; it is passed to the upload as it
            // is.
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

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmationImageDelete();
                }
            });

            // If the client cannot be built, service stays null, and sendMail's call on it then
            // lands in its catch, which shows the generic error toast.
            try {
                service = UserClient.getClient().create(apiViolation.class);
            } catch (Exception e) {
                Timber.e(e);
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Does not call super. Until the presenter exists, back is ignored; after that, the presenter
     * chooses between exitTheScreen and confirmationAlert.
     */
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
        super.onDetachedFromWindow();
        // Drops the presenter reference when the window detaches, so later null-checked handlers
        // skip presenter work.
        if (mPresenter != null) mPresenter = null;
    }

    /**
     * Left empty because the presenter is built in initAction, not injected.
     */
    @Override
    public void setPresenter(FirelaneContract.Presenter presenter) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same exit path as back and cancel.
            case android.R.id.home:
                if (mPresenter != null)
                    mPresenter.checkUserInputsBeforeExitScreen(mViolation);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void dataNotAvailable() {
        try {
            // Picks the message by connectivity: a server error when a network exists, otherwise a
            // no-internet notice.
            if (App.getInstance().checkIfHasNetwork())
                showAlert(context, getString(R.string.error_sorry), getString(R.string.server_error));
            else
                showAlert(context, getString(R.string.error_sorry), getString(R.string.no_internet));
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        try {
            // Null-checked because the presenter may call this before or after initView has set
            // progressBar.
            if (progressBar != null) progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Falls back to the generic server error when the message is null. It re-enables the send
     * button that confirmationProfileUpdateWithNewNumber disabled.
     */
    @Override
    public void showMessageToUser(String message) {
        try {
            if (message != null) {
                showAlert(context, getString(R.string.error_sorry), message);
            } else {
                showAlert(context, getString(R.string.error_sorry), getString(R.string.server_error));
            }

            sentButton.setEnabled(true);
            sentButton.setClickable(true);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Shows the server's message when there is one, otherwise the default success text, then
     * closes the screen.
     */
    @Override
    public void exitTheScreen(ViolationResponse data) {
        try {
            Toast.makeText(context,
                    data.getMessage() != null ? data.getMessage() : getString(R.string.message_send_successfully),
                    Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void exitTheScreen() {
        finish();
    }


    @Override
    public void cartClick() {

    }

    @Override
    public void logoClick() {

    }

    /**
     * Besides marking the message field, this re-enables the send button so the user can correct
     * the text and retry.
     */
    @Override
    public void fillMessageError(int messageText) {
        try {
            message.setError(getString(messageText));
            sentButton.setEnabled(true);
            sentButton.setClickable(true);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void fillPhoneError(int message) {
        try {
            // Only marks the field. Unlike fillMessageError, it leaves the send button's state
            // unchanged.
            phoneNumber.setError(getString(message));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Yes and Skip both go on to the presenter, with true or false to say whether the profile
     * should take the new number. The send button is disabled until a later callback such as
     * showMessageToUser, fillMessageError or sendEmail enables it again.
     */
    @Override
    public void confirmationProfileUpdateWithNewNumber(final Violation violation) {
        try {
            showAlert(getString(R.string.update_profile_title),
                    String.format(getString(R.string.update_profile_with_new_phone_number), violation.getPhoneNumber()),
                    getString(R.string.dialog_yes),
                    getString(R.string.dialog_skip), new ConfirmationListenerWithCancel() {
                        @Override
                        public void confirmOk() {
                            mPresenter.updateProfileWithNewPhoneNumber(context, violation, true);

                            sentButton.setEnabled(false);
                            sentButton.setClickable(false);
                        }

                        @Override
                        public void cancelled() {
                            mPresenter.updateProfileWithNewPhoneNumber(context, violation, false);

                            sentButton.setEnabled(false);
                            sentButton.setClickable(false);
                        }
                    });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Exit confirmation raised by the presenter; only Yes finishes, and No keeps the screen and
     * its inputs.
     */
    @Override
    public void confirmationAlert() {
        try {
            showAlert(context, getString(R.string.exit_payment_title),
                    getString(R.string.exit_violation_screen),
                    getString(R.string.dialog_yes), getString(R.string.dialog_no),
                    new ConfirmationListenerWithCancel() {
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
     * On Yes, this clears the image path on the model and mCurrentPhotoPath, restores the camera
     * placeholder and hides the delete control. The send check then asks for an image again.
     */
    private void confirmationImageDelete() {
        try {
            showAlert(context, getString(R.string.delete_image),
                    getString(R.string.delete_image_text),
                    getString(R.string.dialog_yes), getString(R.string.dialog_no),
                    new ConfirmationListenerWithCancel() {
                        @Override
                        public void confirmOk() {
                            if (mViolation != null) {

                                mViolation.setImagePath(null);
                                addImage.setImageResource(R.drawable.camera);
                                deleteButton.setVisibility(View.GONE);
                                mCurrentPhotoPath = null;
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
            Toast.makeText(context, getString(fill_data), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * If ActivityUtils returns no intent, no email app is started, but the send button is still
     * re-enabled.
     */
    @Override
    public void sendEmail(Violation violation) {
        try {
            Intent emailIntent = ActivityUtils.sendFireLaneViolations(context, violation);

            if (emailIntent != null)
                startActivityForResult(emailIntent, EMAIL_SEND_REQUEST);

            sentButton.setEnabled(true);
            sentButton.setClickable(true);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case EMAIL_SEND_REQUEST:
                // Android delivers onActivityResult before onResume, so the flag still holds the
                // true set in onStop when the email app covered this screen. In that case the
                // presenter is asked to record the fire lane report.
                if (mailClientOpened) {
                    mPresenter.updateFireLane(context, mViolation);
                }
                break;

            case CAMERA_IMAGE:
                // Compresses the file the camera wrote at mCurrentPhotoPath and shows the
                // compressed copy.
                String compressImage = new CompressAndSaveImage().compressImages(mCurrentPhotoPath);
                displayImagee(compressImage);
                break;


            case GALLERY_IMAGE:
                // the picker returns no data when the user cancels
                if (data != null) {
                    CompressAndSaveImage com = new CompressAndSaveImage();
                    // Compresses the content Uri returned by the picker into a local file path.
                    String compressImage1 = com.compressImage(data.getData());
                    displayImagee(compressImage1);
                }
                break;


        }
    }

    /**
     * Shows the compressed image, stores its path on mViolation and reveals the delete control. If
     * anything throws, the path is cleared so the send check still reports that no image is
     * selected.
     */
    private void displayImagee(String compressImage) {
        try {
            ImageView imagesView = findViewById(R.id.addImage);

            Glide.with(context)
                    .load(new File(compressImage))
                    .into(imagesView);
            mViolation.setImagePath(compressImage);
            deleteButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            mViolation.setImagePath(null);
        }
    }

    /*
    *
    * show action sheet to select Image from camera or gallery
    *
    * */

    private void showActionSheet() {
        hideSoftKeyboard();
        // The action sheet has two option buttons and a cancel button; tapping outside the sheet
        // dismisses it.
        ActionSheet.createBuilder(context, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.dialog_cancel))

                .setOtherButtonTitles(getString(R.string.action_strong_signal),
                        getString(R.string.action_sheet_weak_signal))

                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        // The first option opens the camera flow, and every other index opens the
                        // gallery flow.
                        if (index == 0) {
                            captureImage(CAMERA_IMAGE);
                        } else {
                            captureImage(GALLERY_IMAGE);
                        }
                    }
                })
                .show();
    }

    /**
     * A true result from setupPermissions means a permission request was just made. The empty
     * branches wait for onRequestPermissionsResult to continue: selectImage for storage, or
     * dispatchTakePictureIntent for the camera.
     */
    private void captureImage(int key) {
        if (key == GALLERY_IMAGE) {
            if (setupPermissions(WRITE_EXTERNAL_STORAGE_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {

            } else {
                startGallery(key);
            }
        } else if (key == CAMERA_IMAGE) {

            // Below SDK 20 the camera starts at once with no permission check, writing to a path
            // from CompressAndSaveImage.getFilename.
            if (Build.VERSION.SDK_INT < 20) {
                startCamera(key);//below 20
            } else {

                if (setupPermissions(CAMERA_WRITE_STORAGE_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA) == true) {

                } else {
                    dispatchTakePictureIntent();
                }
            }
        }
    }

    /* Capture image after create file action */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is "IMG_" plus a yyyyMMdd_HHmmss stamp and "_"; createTempFile appends unique
        // digits and the suffix, so repeated shots in the same second still get distinct files.
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDir();
        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
    }


    /**
     * Returns null when external storage is not mounted, when the factory gives no directory, or
     * when the directory can neither be created nor found. With a null directory,
     * File.createTempFile falls back to the system temp directory.
     */
    private File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());

            if (storageDir != null) {
                // mkdirs returns false when the directory already exists, so exists() separates
                // "already there" from a real failure.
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


    private void cameraOpen() {
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            mImageFileLocation = photoFile.getAbsolutePath();
            mCurrentPhotoPath = photoFile.getAbsolutePath();

            fileUri = Uri.fromFile(photoFile);
            imageFileUri = fileUri;

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // start the image capture Intent
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(Intent.createChooser(captureIntent, "Capture Image"), CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } else {
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void dispatchTakePictureIntent() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            cameraOpen();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // When no camera app can handle the intent, nothing is started and no message is
            // shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    mImageFileLocation = photoFile.getAbsolutePath();
                    mCurrentPhotoPath = photoFile.getAbsolutePath();

                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // Wraps the file in a content Uri under this authority so the camera app can
                    // write to it. The authority must match the provider declared in the manifest.
                    imageFileUri = FileProvider.getUriForFile(context,
                            "com.reliantparking.resident.fileprovider",
                            photoFile);

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                    startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                }
            }
        }
    }

    /**
     * Permission request codes, which keep apart the storage-only request for the gallery and the
     * combined storage and camera request.
     */
    private final static int WRITE_EXTERNAL_STORAGE_CODE = 10002;
    private final static int CAMERA_WRITE_STORAGE_CODE = 10001;

    /**
     * Collects only the permissions that are not yet granted and requests them together. It
     * returns true when any were missing. For example, if storage is granted and the camera is
     * not, only CAMERA is requested and true is returned.
     */
    private Boolean setupPermissions(int requestCode, String... permissionNames) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        boolean capture = false;
        for (String n : permissionNames) {
            // Permission is not granted
            int permission = ContextCompat.checkSelfPermission(context, n);

            if (permission != PackageManager.PERMISSION_GRANTED) {

                stringArrayList.add(n);//need capture permission
                capture = true;
            }
        }

        if (capture == true) {
            makeRequest(requestCode, stringArrayList);
        }
        return capture;
    }

    private void makeRequest(int requestCode, ArrayList<String> stringArrayList) {

        requestPermissions(stringArrayList.toArray(new String[0]),
                requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A granted storage request opens selectImage, an ACTION_PICK chooser, not the GET_CONTENT
        // picker that startGallery uses.
        if (requestCode == WRITE_EXTERNAL_STORAGE_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before element 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage();
            } else {
                Toast.makeText(context, "Please  allow Storage Permission ", Toast.LENGTH_SHORT).show();
            }
        }

        // The request lists only the permissions that were missing, in order: storage first, then
        // camera. A single result therefore means just one permission was requested, and granting
        // it is enough.
        if (requestCode == CAMERA_WRITE_STORAGE_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                // With two results, both must be granted; if the second is denied, nothing further
                // happens and no toast is shown.
                if (grantResults.length > 1) {

                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        dispatchTakePictureIntent();

                    }

                } else {
                    dispatchTakePictureIntent();

                }
            } else {
                Toast.makeText(context, "Please  allow Camera Permission ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Result code 103 equals GALLERY_IMAGE, so the picked Uri reaches the gallery case of
     * onActivityResult.
     */
    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Passes the key through as the request code, so the result arrives under GALLERY_IMAGE.
     */
    private void startGallery(int key) {

        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), key);


    }

    /**
     * Stores the target path before the camera starts, because the CAMERA_IMAGE result reads
     * mCurrentPhotoPath and not the returned intent.
     */
    private void startCamera(int key) {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = new File(CompressAndSaveImage.getFilename());
        mImageFileLocation = file.getAbsolutePath();
        mCurrentPhotoPath = file.getAbsolutePath();
        imageFileUri = Uri.fromFile(file); // create
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri); // set the image file

        startActivityForResult(captureIntent, key);
    }


    /**
     * Sending our email with all the information attached
     */
    private void sendMail(Violation model) {


        // Checks the message and phone again at send time and marks the field itself instead of
        // showing a toast, since sendMail is also reached from the confirmation dialog.
        if (model == null) {
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        if (model.getMessage() == null || model.getMessage().length() < 3) {
            message.setError(getString(R.string.editTextValidate, "Message", 3));
            return;
        }

        if (model.getPhoneNumber() == null || model.getPhoneNumber().length() != 10) {
            phoneNumber.setError(getString(R.string.editTextValidate, "Phone no", 10));
            return;
        }

        try {

            // The multipart part is built before the connectivity check, so an unreadable image
            // path fails here and goes to the catch.
            MultipartBody.Part body = Utils.createMultipartBody(model.getImagePath(), "");

            // Stops with a toast when offline, before the progress dialog is shown.
            if (!Utils.isConnectingToInternet(context)) {
                Toast.makeText(context, "Please connect to internet .", Toast.LENGTH_SHORT).show();
                return;
            }


            Log.d(TAG, "sendMail: " + Utils.getUpdatefirelane());

            // Sends the user id, a subject made of Utils.getUpdatefirelane() followed by the
            // property name, the phone number, the message and the plate alongside the image part.
            Call<EmailResponse> response = service.sendMailApi(body,
                    String.valueOf(AppContent.getInstance().getLoginContent().getUser().getId()),
                    Utils.getUpdatefirelane() + AppContent.getInstance().getLoginContent().getProperty().getPropertyName(),
                    model.getPhoneNumber(),
                    model.getMessage(),
                    model.getLicensePlate());

            // The dialog is shown just before enqueue, and every outcome below hides it.
            sweetAlertDialogProgress.show();
            response.enqueue(new Callback<EmailResponse>() {
                @Override
                public void onResponse(Call<EmailResponse> call, Response<EmailResponse> response) {
                    // onDestroy sets the dialog to null, so a response that arrives after the
                    // activity is gone skips all UI work.
                    if (sweetAlertDialogProgress == null) return;
                    sweetAlertDialogProgress.hide();

                    // Only successful HTTP responses end in the success alert; error codes show
                    // the failure toast, and network failures reach onFailure.
                    if (!response.isSuccessful())
                        Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    else if (response.body() != null
                            && response.body().getMessage() != null)
                        mailSentAlert(response.body().getMessage());
                    else
                        mailSentAlert();
                }

                @Override
                public void onFailure(Call<EmailResponse> call, Throwable t) {
                    // The same guard applies to network failures delivered after destruction.
                    if (sweetAlertDialogProgress == null) return;
                    sweetAlertDialogProgress.hide();
                    Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            // Reached when building the request throws, for example when the service or the login
            // content is null; the dialog may not be showing yet, and hide is still called.
            sweetAlertDialogProgress.hide();
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Success dialog whose OK finishes the activity, ending the report flow.
     */
    private void mailSentAlert() {
        try {
            showAlert(context, getString(R.string.reliantparking), getString(R.string.report_submitted_successfully),
                    new ConfirmationListener() {
                        @Override
                        public void confirmOk() {
                            finish();
                        }
                    });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Shows the same fixed success text and finish-on-OK behaviour as the no-argument form.
     */
    private void mailSentAlert(String msg) {
        try {
            showAlert(context, getString(R.string.reliantparking), getString(R.string.report_submitted_successfully),
                    new ConfirmationListener() {
                        @Override
                        public void confirmOk() {
                            finish();
                        }
                    });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog so it does not leak with the window. Nulling it makes pending
        // Retrofit callbacks return early.
        if (sweetAlertDialogProgress != null) {

            sweetAlertDialogProgress.dismiss();
            sweetAlertDialogProgress = null;
        }
    }
}
