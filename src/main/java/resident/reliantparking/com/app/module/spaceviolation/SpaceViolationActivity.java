/*
 * Lets a signed-in resident report a violation of their own parking space by attaching a photo, a
 * 10-digit phone number, a message and a licence plate, then uploading them as a multipart
 * request. The three text fields are mirrored into one Violation object by TextWatchers, and the
 * photo path is stored on it once a camera or gallery image has been compressed in
 * onActivityResult. The send button validates that object, may ask for confirmation using the
 * property's configured text, and then sendMail enqueues the Retrofit call while a progress dialog
 * is shown. Exit requests from cancel, back and the toolbar home button go to a presenter, which
 * calls back into confirmationAlert or exitTheScreen. Camera and gallery launches first pass
 * runtime permission checks, and onRequestPermissionsResult resumes the launch when permission had
 * to be requested.
 */
package resident.reliantparking.com.app.module.spaceviolation;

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
import java.util.Objects;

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

public class SpaceViolationActivity extends BaseActivity implements SpaceViolationContract.View, ToolbarWithCartFragment.ToolbarListener {



    /**
     * Suffix given to File.createTempFile in createImageFile, so every camera target file ends in
     * ".png".
     */
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".png";

    public static final String ARG_DATA = "resident.reliantparking.com.app.module.firelane_data";

    /**
     * Request code for the chooser opened by sendEmail; its result can finish the activity in
     * onActivityResult.
     */
    private static final int EMAIL_SEND_REQUEST = 100;

    private ImageView addImage;
    /**
     * Set true in onStop and false in onResume. onActivityResult is delivered before onResume, so
     * it still reads true when the chooser's target app took the screen.
     */
    private boolean mailClientOpened = false;
    private CardView progressBar;
    private Button cancelButton;
    private Button sentButton;
    private EditText message;
    private EditText phoneNumber;
    private EditText plateNumber;
    private ImageView deleteButton;
    /**
     * The capture request codes and the image result codes share values (103 gallery, 104 camera),
     * so a launch made with the first name is handled by the case using the second name in
     * onActivityResult.
     */
    private static final int GALLERY_CAPTURE_IMAGE_REQUEST_CODE = 103;
    private static final int GALLERY_IMAGE = 103;

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 104;
    private static final int CAMERA_IMAGE = 104;
    /**
     * Single model for the form. The watchers, displayImagee and confirmationImageDelete write to
     * it; the send button, sendMail and the presenter's exit check read it.
     */
    private Violation mViolation;
    Uri fileUri;
    apiViolation service;
    /**
     * Stays null for about 500 ms after onCreate, because initAction assigns it on a delayed
     * Handler post, and again after onDetachedFromWindow. Every caller checks for null first.
     */
    private SpaceViolationContract.Presenter mPresenter;
    SweetAlertDialogProgress sweetAlertDialogProgress;





    @Override
    public void cartClick() {

    }

    @Override
    public void dataNotAvailable() {

    }

    @Override
    public void logoClick() {

    }

    /**
     * Leaves mPresenter unchanged; the field is assigned directly in initAction.
     */
    @Override
    public void setPresenter(SpaceViolationContract.Presenter presenter) {

    }

    /**
     * Returns the Retrofit service built in initAction. It is null if that creation threw, and
     * sendMail's catch block then turns the resulting NullPointerException into a toast.
     */
    public apiViolation getService() {
        return service;
    }

    /**
     * @return an intent that starts this activity
     */
    public static Intent getInstance(Context context) {

        return new Intent(context, SpaceViolationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initAction registers the watchers, because their callbacks write straight
        // into this object.
        mViolation = new Violation();
        setContentView(R.layout.activity_space_violation);
        initView();
        initAction();
        // Must be set before getAlbumDir runs. That only happens from user clicks, which come
        // after onCreate has returned.
        mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        // Runs after initAction has registered the phone watcher, so any text set on the phone
        // field here also reaches mViolation through onTextChanged.
        setupData();

    }

    private void setupData() {
        try {
            // Keeps only the digits of the stored phone number, so a formatted number can still
            // meet the send button's exact 10-character check. Any failure, such as no logged-in
            // user, is only logged.
            Util.setText(phoneNumber,Util.removeCharactersKeepDigits(AppContent.getInstance().getLoginContent().getUser().getPhoneNumber()));
        }catch (Exception e){
            Timber.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mailClientOpened = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that another app or screen covered this one, which lets the EMAIL_SEND_REQUEST
        // result close the form.
        mailClientOpened = true;
    }


    /**
     * Shows two choices. Index Constant.FAILED opens the camera and any other index opens the
     * gallery.
     */
    private void showActionSheet() {
        hideSoftKeyboard();
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.dialog_cancel))
                .setOtherButtonTitles(getString(R.string.action_strong_signal), getString(R.string.action_sheet_weak_signal))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {




                        if (index == Constant.FAILED) {
                            captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                        } else {
                            captureImage(GALLERY_CAPTURE_IMAGE_REQUEST_CODE);
                        }
                    }
                }).show();

    }


   /**
    * Camera on API levels below KITKAT_WATCH goes straight to startCamera. From that level on, it
    * and every gallery request pass setupPermissions first. When permissions are missing, the
    * launch waits for onRequestPermissionsResult with code 10001 or 10002.
    */
   private void captureImage(int requestCode) {


        switch (requestCode) {

            case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    startCamera(requestCode);
                } else {
                    // setupPermissions returns true only when it had to request something, so the
                    // intent is dispatched here only if storage and camera were already granted.
                    if (!setupPermissions(10001, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                        dispatchTakePictureIntent();
                    }

                }
                break;
            case GALLERY_CAPTURE_IMAGE_REQUEST_CODE:
                if (!setupPermissions(10002, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startGallery(requestCode);
                }

                break;


        }


    }


    private File createImageFile() throws IOException {
        // The timestamp follows the pattern yyyyMMdd_HHmmss, so names look like IMG_<timestamp>_
        // plus a random part added by createTempFile, then ".png".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDir();
        // If getAlbumDir returns null, File.createTempFile uses the system default temporary
        // directory instead.
        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX,
                albumF);
    }


    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;

    /**
     * Returns the album directory from the factory, creating it if needed. It returns null when
     * external storage is not mounted, or when mkdirs fails and the directory still does not
     * exist.
     */
    private File getAlbumDir() {
        File storageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());
            if (storageDir != null) {
                // mkdirs returns false both on failure and when the directory already exists, so
                // exists() separates the two cases.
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


    private void initView() {
        try {

            setupToolbar();
            progressBar = findViewById(R.id.progressBar);
            // The progress card starts hidden; setLoadingIndicator toggles it later.
            progressBar.setVisibility(View.GONE);
            cancelButton = findViewById(R.id.cancelButton);
            sentButton = findViewById(R.id.sentButton);
            message = findViewById(R.id.message);
            phoneNumber = findViewById(R.id.phoneNumber);
            plateNumber = findViewById(R.id.plate_Number);

            addImage = findViewById(R.id.addImage);
            deleteButton = findViewById(R.id.deleteButton);

            TextView textViewHeader = findViewById(R.id.textView_header);

            // The delete icon is shown only while an image is attached. displayImagee shows it and
            // confirmationImageDelete hides it.
            deleteButton.setVisibility(View.GONE);

            try {
                // Puts the property's own label in place of "My Space" in the header. A null
                // replacement makes String.replace throw, which the catch only logs, leaving the
                // header unchanged.
                textViewHeader.setText(textViewHeader.getText().toString().replace("My Space", DashboardActivity.PropertyMyspace));

            } catch (Exception e) {
                Timber.d(e);
            }

           // The upload's progress dialog. onDestroy dismisses it and sets it to null, and the
           // network callbacks test for that null.
           sweetAlertDialogProgress = new SweetAlertDialogProgress(this);

        } catch (Exception e) {
            Timber.d("Exception", e);
        }


    }


    private void setupToolbar() {
        try {
            final Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");

            setSupportActionBar(toolbar);

            // requireNonNull throws if no action bar was set; the outer catch logs it and the
            // toolbar keeps its defaults.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try {

                // The colour is applied only when the property has a value whose trimmed length
                // exceeds Constant.SUCCESS. Color.parseColor throws on an unrecognised format, and
                // the inner catch then keeps the default colours.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // Window.setStatusBarColor exists only from Lollipop, so older devices get
                    // only the toolbar tint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            } catch (Exception e1) {
                Timber.e(e1);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    private void initAction() {

        try {
            // The presenter is created 500 ms later, so cancel, back and home do nothing during
            // that first half second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter = new SpaceViolationPresenter(SpaceViolationActivity.this);
                }
            }, 500);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPresenter != null) {
                        mPresenter.checkUserInputsBeforeExitScreen(mViolation);
                    }
                }
            });
            sentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        hideSoftKeyboard();

                        // Checks run in a fixed order and stop at the first failure: image, then
                        // an exact 10-character phone number, then a message of at least 3
                        // characters, then a non-null plate. For example, a 9-digit phone number
                        // shows a toast even if the message is also empty.
                        if (mViolation.getImagePath() == null) {
                            Toast.makeText(SpaceViolationActivity.this, "Please select image.", Toast.LENGTH_SHORT).show();
                        } else if (mViolation.getPhoneNumber() == null || mViolation.getPhoneNumber().length() != 10) {
                            Toast.makeText(SpaceViolationActivity.this, "Please enter valid phone no..", Toast.LENGTH_SHORT).show();
                        } else if (mViolation.getMessage() == null || mViolation.getMessage().length() < 3) {
                            Toast.makeText(SpaceViolationActivity.this, getString(R.string.editTextValidate, "Message", 3), Toast.LENGTH_SHORT).show();
                        } else if (mViolation.getLicensePlate() == null) {
                            plateNumber.setError("Please enter licence plate number");
                        }
                        else {
                           // When the property defines a confirmation text, sending waits for the
                           // user's Yes in that dialog; No does nothing. Without such a text, the
                           // report is sent at once.
                           if(AppContent.getInstance().getLoginContent().getProperty().getAllowMySpaceViolationMessage() != null){
                               try{
                                   showAlert(SpaceViolationActivity.this, getString(R.string.app_name), AppContent.getInstance().getLoginContent().getProperty().getAllowMySpaceViolationMessage(), getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
                                       @Override
                                       public void confirmOk() {
                                           sendMail(mViolation);
                                       }

                                       @Override
                                       public void cancelled() {
                                       }
                                   });
                               }catch (Exception e){
                                   Timber.e(e);
                               }
                           }else{
                               sendMail(mViolation);
                           }


                        }
                    } catch (Exception e) {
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
                    // Each watcher stores the trimmed text on every change. For example, typing "
                    // ABC123 " in the plate field stores "ABC123".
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
                public void onClick(View view) {
                    showActionSheet();

                }
            });


            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmationImageDelete();
                }
            });

            // Creates the Retrofit service from the shared client. A failure is only logged and
            // leaves service null.
            try {
                service = UserClient.getClient().create(apiViolation.class);
            } catch (Exception e) {
                Timber.d(e);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the screen by itself. Only the presenter's
        // exitTheScreen or the Yes in confirmationAlert close it.
        try {

            if (mPresenter != null) {
                mPresenter.checkUserInputsBeforeExitScreen(mViolation);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the presenter so later cancel, back or home actions become no-ops after the window
        // is gone.
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home only asks the presenter; super then handles the item with its default behaviour.
        if (item.getItemId() == android.R.id.home && mPresenter != null) {
            mPresenter.checkUserInputsBeforeExitScreen(mViolation);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        try {

            if (progressBar != null) {
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    @Override
    public void showMessageToUser(String message) {
        try {
            if (message != null) {
                // A null message falls back to the generic server error text.
                showAlert(this, getString(R.string.error_sorry), message);
            } else {
                showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
            }

            // Re-enables sending, since a failure reported here is a point where the user may try
            // again.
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
    public void confirmationAlert() {
        try {
            // Shown when the presenter finds unsaved input. Yes finishes the activity and No keeps
            // the form open.
            showAlert(this, getString(R.string.exit_payment_title), getString(R.string.exit_violation_screen), getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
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

    private void confirmationImageDelete() {
        try {
            showAlert(this, getString(R.string.delete_image), getString(R.string.delete_image_text), getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
                @Override
                public void confirmOk() {
                    // Clears the stored path so the send button's image check fails again, and
                    // restores the camera placeholder.
                    if(mViolation != null) {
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
    public void sendEmail(Violation mViolation) {
        try {
            // ActivityUtils builds the mail intent. When it returns null, no chooser opens but the
            // send button is still re-enabled.
            Intent emailIntent = ActivityUtils.sendSpaceViolations(this, mViolation);
            if (emailIntent != null) {
                startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.send_message_chooser)), EMAIL_SEND_REQUEST);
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

        // Cancelled or failed results are ignored in every case, so the form keeps its previous
        // image and stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_IMAGE:
                    CompressAndSaveImage compressAndSaveImage = new CompressAndSaveImage();
                    // mCurrentPhotoPath was set before the camera was launched; the compressed
                    // copy's path is what gets displayed and stored.
                    String path = compressAndSaveImage.compressImages(mCurrentPhotoPath);
                    displayImagee(path);
                    break;

                case GALLERY_IMAGE:
                    // Gallery results from both startGallery and selectImage arrive here, because
                    // both use the value 103.
                    Uri mImageCaptureUri = data.getData();
                    CompressAndSaveImage saveImage = new CompressAndSaveImage();
                    path = saveImage.compressImage(mImageCaptureUri);
                    displayImagee(path);
                    break;
                case EMAIL_SEND_REQUEST:
                    // Closes the form only if the activity was stopped while the chooser was up,
                    // which is taken as the user having moved into another app.
                    if (mailClientOpened) {
                        finish();
                    }
                    break;
            }
        }

    }


    /**
     * The parameter hides the field of the same name. A null path makes new File throw; the catch
     * only prints it, so the violation's image path stays unchanged.
     */
    private void displayImagee(String mCurrentPhotoPath) {
        try {
            ImageView mImageView = findViewById(R.id.addImage);


            Glide.with(this).load(new File(mCurrentPhotoPath)).into(mImageView);
            // The path is stored only after Glide.load has been called without throwing, and the
            // send button's image check reads this value.
            mViolation.setImagePath(mCurrentPhotoPath);
            deleteButton.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private String mCurrentPhotoPath;

    private void cameraOpen() {
        File file = null;
        try {
            file = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (file != null) {
            mImageFileLocation = mCurrentPhotoPath = file.getAbsolutePath();
            fileUri = Uri.fromFile(file);
            imageFileUri = fileUri;
            Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            in.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(Intent.createChooser(in, "Capture Image"), CAMERA_IMAGE);
        } else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }


    String mImageFileLocation = null;
    Uri imageFileUri;

    private void dispatchTakePictureIntent() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            cameraOpen();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles ACTION_IMAGE_CAPTURE, or the file cannot be created, nothing is
            // launched and no message is shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    mImageFileLocation = mCurrentPhotoPath = photoFile.getAbsolutePath();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // getUriForFile needs this authority to match a FileProvider declared for the
                    // app, and the file must sit under one of its configured paths, or it throws.
                    imageFileUri = FileProvider.getUriForFile(this, "com.reliantparking.resident.fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            imageFileUri);
                    startActivityForResult(takePictureIntent, CAMERA_IMAGE);
                }
            }
        }


    }


    /**
     * Collects only the permissions not yet granted, requests them under the given code, and
     * returns true when a request was made. For example, with storage granted and camera denied,
     * it requests only CAMERA and returns true.
     */
    private Boolean setupPermissions(int permission_rewuest_code, String... permissions) {

        ArrayList<String> per = new ArrayList<>();
        boolean fg = false;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                per.add(permission);
                fg = true;
            }
        }

        if (fg) {
            makeRequest(permission_rewuest_code, per);
        }
        return fg;

    }

    private void makeRequest(int permissionss, ArrayList<String> per) {
        // This is the platform requestPermissions; the answer arrives in
        // onRequestPermissionsResult with the same code.
        requestPermissions(per.toArray(new String[0]), permissionss);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10002 comes from the gallery path. It resumes through selectImage rather than
        // startGallery, and both deliver their result under 103.
        if (requestCode == 10002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage();

            } else {

                Toast.makeText(this, "Please  allow Storage Permission ", Toast.LENGTH_SHORT).show();

            }
        }


        if (requestCode == 10001) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // grantResults covers only the permissions that were missing. With one entry, that
                // single grant is enough; with two, both must be granted. If the first is granted
                // and the second denied, nothing opens and no toast is shown.
                if (grantResults.length > 1) {

                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                        dispatchTakePictureIntent();

                    }

                } else {
                    dispatchTakePictureIntent();
                }


            } else {

                Toast.makeText(this, "Please  allow Camera Permission ", Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * Opens the media store image picker, whose result returns under GALLERY_IMAGE like
     * startGallery's.
     */
    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_IMAGE);
    }

    /**
     * The caller passes GALLERY_CAPTURE_IMAGE_REQUEST_CODE, which equals GALLERY_IMAGE, so the
     * result goes to the gallery case.
     */
    private void startGallery(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);

    }

    private void startCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Uses CompressAndSaveImage's file name rather than createImageFile, and records the path
        // for onActivityResult's camera case.
        File image = new File(CompressAndSaveImage.getFilename());

        mImageFileLocation = mCurrentPhotoPath = image.getAbsolutePath();

        imageFileUri = Uri.fromFile(image);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Repeats the field checks, this time as inline errors on each field, since it can also be
     * reached through the confirmation dialog. The check order here is message, then phone, then
     * plate.
     */
    private void sendMail(Violation violation) {

        if (violation == null) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

        } else if (violation.getMessage() == null || violation.getMessage().length() < 3) {
            message.setError(getString(R.string.editTextValidate, "Message", 3));


        } else if (violation.getPhoneNumber() == null || violation.getPhoneNumber().length() != 10) {
            phoneNumber.setError(getString(R.string.editTextValidate,"Phone no", 10));

        } else if (violation.getLicensePlate() == null) {
            plateNumber.setError("Please enter Plate licence number");

        } else {

            try {
                // Builds the image part from the stored path; any exception from it lands in the
                // catch below.
                MultipartBody.Part imagePart = Utils.createMultipartBody(violation.getImagePath(), "");
                // The request is neither built nor sent without a connection; the user only gets a
                // toast.
                if(Utils.isConnectingToInternet(this)) {
                    // The subject is Utils.getUpdateSomeinmySpace() joined to the property name,
                    // and the user id is sent as a string.
                    Call<EmailResponse> emailSend = getService().sendMailApi(imagePart,String.valueOf( AppContent.getInstance().getLoginContent().getUser().getId()),Utils.getUpdateSomeinmySpace() + AppContent.getInstance().getLoginContent().getProperty().getPropertyName(),  violation.getPhoneNumber(), violation.getMessage(), violation.getLicensePlate());

                    // Shown only after the call object exists. The catch below still calls hide,
                    // even if the exception came before the dialog was shown.
                    sweetAlertDialogProgress.show();
                    emailSend.enqueue(new Callback<EmailResponse>() {
                        // Retrofit calls onResponse for any HTTP reply, including error statuses,
                        // so only a successful status leads to the success alert. onFailure covers
                        // only network or conversion failures.
                        @Override
                        public void onResponse(Call<EmailResponse> call, Response<EmailResponse> response) {
                            // onDestroy sets the dialog to null, so a reply that arrives after
                            // destruction shows nothing.
                            if (sweetAlertDialogProgress == null) return;
                            sweetAlertDialogProgress.hide();
                            if (response.isSuccessful()) {
                                mailSentAlert();
                            } else {
                                Toast.makeText(SpaceViolationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<EmailResponse> call, Throwable t) {
                            // Unlike onResponse, the failure toast still appears when the dialog
                            // has already been released.
                            if (sweetAlertDialogProgress != null) {
                                sweetAlertDialogProgress.hide();
                            }
                            Toast.makeText(SpaceViolationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    Toast.makeText(SpaceViolationActivity.this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                sweetAlertDialogProgress.hide();
                Toast.makeText(SpaceViolationActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The success dialog's only button closes the form.
     */
    private void mailSentAlert() {
        try {
            showAlert(this, getString(R.string.reliantparking), getString(R.string.report_submitted_successfully), new ConfirmationListener() {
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
        // Dismissing here keeps the dialog from outliving the activity, and the null lets the
        // pending network callbacks tell that the screen is gone.
        if(sweetAlertDialogProgress != null) {
            sweetAlertDialogProgress.dismiss();
            sweetAlertDialogProgress = null;
        }
    }
}
