/*
 * Shows a compose screen where a logged-in resident enters a subject and a message, optionally
 * attaches one photo from the camera or gallery, and posts them as a multipart request through the
 * apiViolation Retrofit service. An attachment starts at the action sheet and passes through
 * captureImage, a runtime permission check, the capture or pick intent, and onActivityResult,
 * which compresses the image and shows a preview. mFilePath is the shared state that carries the
 * chosen file through these steps and into sendMail. onAttach must run before the view is built,
 * because every view helper uses mContext. The cancel button asks for confirmation before leaving
 * whenever text or an attachment is present.
 */
package resident.reliantparking.com.app.module.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.imageloading.CompressAndSaveImage;
import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.app.datasource.user.model.EmailResponse;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.violation.remote.apiViolation;
import resident.reliantparking.com.app.util.AlbumStorageDirFactory;
import resident.reliantparking.com.app.util.BaseAlbumDirFactory;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.SweetAlertDialogProgress;
import resident.reliantparking.com.app.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EmailFragment extends Fragment {

    private static final String TAG = EmailFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores a boolean and collectData reads it back.
     */
    public static final String ARG_DATA = "EmailFragment_DATA";

    /**
     * The two pairs of request codes share values (103 for gallery, 104 for camera), so intents
     * started with GALLERY_IMAGE or CAMERA_IMAGE are matched in onActivityResult by the
     * REQUEST_CODE cases.
     */
    private static final int GALLERY_CAPTURE_IMAGE_REQUEST_CODE = 103;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 104;
    /**
     * Flag read from the arguments in onCreate; it stays false when the key is missing or reading
     * it throws.
     */
    boolean mDATA;
    private static final int GALLERY_IMAGE = 103;
    private static final int CAMERA_IMAGE = 104;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    /**
     * Suffix passed to File.createTempFile, so camera files created by createImageFile end in
     * .png.
     */
    private static final String JPEG_FILE_SUFFIX = ".png";
    public static final String SELECT_PICTURE = "select_picture";
    public static final String IMAGE_TYPE = "image/*";


    /**
     * Set in onAttach. Every dialog, toast, Glide call and permission check uses it, so none of
     * them may run before the fragment is attached.
     */
    Context mContext;
    /**
     * Absolute path of the current attachment, or null when there is none. Camera launches set it
     * to the target file before the capture, onActivityResult replaces it with the compressed
     * copy, setDeleteImage clears it, and sendMail attaches it when it is at least 3 characters
     * long.
     */
    String mFilePath;
    /**
     * Created in initView; getAlbumDir asks it for the directory that holds camera files.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;



    TextView contactUs;
    TextView subjectTitle;
    TextView messageTitle;
    EditText subjectEditText;
    EditText messageEditText;
    ImageView addImage;
    ImageView deleteButton;
    Button sentButton;
    Button cancelButton;
    View view;
    /**
     * Retrofit service built in initView; it stays null if building the client throws.
     */
    apiViolation service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance and are read once per creation.
        collectData(getArguments());
    }

    /**
     * getSerializable returns the autoboxed Boolean that putBoolean stored, so the cast succeeds.
     * Any exception is only logged, and mDATA keeps its previous value.
     */
    private void collectData(Bundle bundle) {
        try {
            if (bundle != null) {
                if (bundle.containsKey(ARG_DATA)) {
                    mDATA = (Boolean) bundle.getSerializable(ARG_DATA);
                }
            }
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_email, container, false);
        // initView looks up children on the view field, so view must be assigned first.
        initView();
        return view;

    }

    private void initView() {

        // One try wraps the whole setup, so an exception part way through is logged and the
        // remaining listeners and fields stay unset.
        try {
            contactUs = view.findViewById(R.id.contactUs);
            subjectTitle = view.findViewById(R.id.subjectTitle);
            messageTitle = view.findViewById(R.id.messageTitle);
            subjectEditText = view.findViewById(R.id.subjectEditText);
            messageEditText = view.findViewById(R.id.messageEditText);
            addImage = view.findViewById(R.id.addImage);
            deleteButton = view.findViewById(R.id.deleteButton);
            sentButton = view.findViewById(R.id.sentButton);
            cancelButton = view.findViewById(R.id.cancelButton);
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
            // Uses mContext, which onAttach has already set because attachment comes before
            // onCreateView.
            sweetAlertDialogProgress = new SweetAlertDialogProgress(mContext);
            // Starts with the camera placeholder in the image slot, the delete button hidden and
            // no attachment.
            setDeleteImage();
            sentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMail();
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDeleteImage();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setValue copies any field text into mSubject and mMessage so the checks
                    // below see what the user typed. It never clears them, so values stored by an
                    // earlier send attempt also count.
                    setValue();
                    // Any attachment or stored text counts as unsaved input, so leaving goes
                    // through the showAlert confirmation; only a fully empty form pops the back
                    // stack at once.
                    if (mFilePath != null && mFilePath.length() > 3) {
                        showAlert();
                    } else if (mSubject != null && mSubject.length() > Constant.FAILED) {
                        showAlert();
                    } else if (mMessage != null && mMessage.length() > Constant.FAILED) {
                        showAlert();
                    } else {
                        getFragmentManager().popBackStack();
                    }
                }
            });

            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showActionSheet();
                }
            });

            // Built in its own try so that a client failure still lets the resident id and phone
            // number below be read.
            try {
                service = UserClient.getClient().create(apiViolation.class);
            } catch (Exception e) {
                Timber.d(e);
            }

            // Both values are read from the login session here and sent as form values with each
            // mail.
            mResidentId = String.valueOf(AppContent.getInstance().getLoginContent().getUser().getId());
            mPhoneNumber = String.valueOf(AppContent.getInstance().getLoginContent().getUser().getPhoneNumber());

        } catch (Exception e) {
            Timber.d(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Loads the file at filePath into the image slot as a preview and shows the delete button so
     * the attachment can be removed.
     */
    private void setAddImage(String filePath) {

        try {

            File mFile = new File(filePath);

            Glide.with(mContext)
                    .load(mFile)
                    .into(addImage);
            deleteButton.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Resets the attachment: clears the path, puts the camera drawable back in the image slot and
     * hides the delete button. It runs at setup, from the delete button, and when a capture or
     * pick is cancelled.
     */
    private void setDeleteImage() {

        mFilePath = null;
        Glide
                .with(mContext)
                .load(R.drawable.camera)
                .into(addImage);

        deleteButton.setVisibility(View.GONE);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Validates both fields, builds the optional attachment part and posts everything
     * asynchronously. The first field that fails gets an inline error, and nothing is sent.
     */
    private void sendMail() {

        MultipartBody.Part file = null;
        try {

            // checkVadite records which field is being checked, so if reading a field throws, the
            // catch block below marks that same field.
            checkVadite = Constant.FAILED;

            // Trimmed text must be longer than Constant.SUCCESS characters. The error string
            // receives the field name and 3 as its arguments.
            if (subjectEditText.getText() != null && subjectEditText.getText().toString().trim().length() > Constant.SUCCESS) {
                mSubject = subjectEditText.getText().toString().trim();
            } else {
                subjectEditText.setError(mContext.getString(R.string.editTextValidate, "Subject", 3));
                return;
            }
            checkVadite = Constant.SUCCESS;

            if (messageEditText.getText() != null && messageEditText.getText().toString().trim().length() > Constant.SUCCESS) {
                mMessage = messageEditText.getText().toString().trim();
            } else {
                messageEditText.setError(mContext.getString(R.string.editTextValidate, "Message", 3));
                return;
            }

        } catch (Exception e) {

            if (checkVadite == Constant.FAILED) {
                subjectEditText.setError(mContext.getString(R.string.editTextValidate, "Subject", 3));
            } else if (checkVadite == Constant.SUCCESS) {
                messageEditText.setError(mContext.getString(R.string.editTextValidate, "Message", 3));
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.selectImage), Toast.LENGTH_SHORT).show();
            }
            return;
        }


        try {

            // A path shorter than 3 characters counts as no attachment, and the part is then built
            // from Constant.NULL instead.
            if (mFilePath != null && mFilePath.length() >= 3) {
                Log.d(TAG, "sendMail: " + mFilePath);
                file = Utils.createMultipartBody(mFilePath, "");
            } else {
                file = Utils.createMultipartBody(Constant.NULL, "");
            }

            // Without a connection nothing is sent and no progress dialog appears.
            if (Utils.isConnectingToInternet(mContext)) {

                // Argument order follows the service method: file part, resident id, subject,
                // phone number, message.
                Call<EmailResponse> call = service.sendMailApiForSingle(file, mResidentId, mSubject, mPhoneNumber, mMessage);
                // Shown only after the call is built; onResponse, onFailure and the catch below
                // each hide it.
                sweetAlertDialogProgress.show();

                call.enqueue(new Callback<EmailResponse>() {
                    @Override
                    public void onResponse(Call<EmailResponse> call, Response<EmailResponse> response) {

                        // The success alert is shown only for a successful HTTP response with a
                        // body. Other responses show the generic error toast.
                        Log.d(TAG, "onResponse: " + response.body());
                        sweetAlertDialogProgress.hide();

                        if (response.isSuccessful() && response.body() != null) {
                            mailSentAlert();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<EmailResponse> call, Throwable t) {
                        // A network failure only hides the progress dialog, and the form stays
                        // filled so the user can press send again.
                        sweetAlertDialogProgress.hide();
                    }
                });

            } else {
                Toast.makeText(mContext, "Please connect to internet .", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            // Reached if building the part or the call throws; hide is called even though the
            // dialog may not have been shown.
            sweetAlertDialogProgress.hide();
            Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies trimmed field text into mSubject and mMessage only when it is long enough; shorter or
     * empty text leaves the previous values untouched.
     */
    private void setValue() {
        try {
            if (subjectEditText.getText() != null && subjectEditText.getText().toString().trim().length() > Constant.SUCCESS) {
                mSubject = subjectEditText.getText().toString().trim();
            }
            if (messageEditText.getText() != null && messageEditText.getText().toString().trim().length() > Constant.SUCCESS) {
                mMessage = messageEditText.getText().toString().trim();
            }
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    private void cameraOpen() {

        File file = null;
        try {
            file = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (file != null) {
            mFilePath = file.getAbsolutePath();

            fileUri = Uri.fromFile(file);
            // imageFileUri keeps the same URI as fileUri.
            imageFileUri = fileUri;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(Intent.createChooser(intent, "Capture Image"), CAMERA_IMAGE);

        } else {
            Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void dispatchTakePictureIntent() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            cameraOpen();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    mFilePath = photoFile.getAbsolutePath();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    // The authority string must match the authority of a declared FileProvider, or
                    // getUriForFile throws.
                    imageFileUri = FileProvider.getUriForFile(mContext, "com.reliantparking.resident.fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                    startActivityForResult(takePictureIntent, CAMERA_IMAGE);
                }
            }
        }
    }

    /**
     * Collects the permissions not yet granted and, if there are any, requests only those. It
     * returns true when a request was made, so the caller must wait for
     * onRequestPermissionsResult; false means all are granted and the caller can go ahead.
     * Example: with storage granted and camera missing, only CAMERA is requested and true is
     * returned.
     */
    private Boolean setupPermissions(int requestCode, String... permissions) {

        Boolean isPermmission = false;

        List<String> allow = new ArrayList<>();

        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                allow.add(permission);
                isPermmission = true;
            }
        }


        if (isPermmission) {
            makeRequest(requestCode, allow);
        }
        return isPermmission;
    }

    /**
     * toArray fills the presized array, so requestPermissions gets exactly the missing
     * permissions.
     */
    private void makeRequest(int requestCode, List<String> permissions) {

        String[] para = new String[permissions.size()];
        para = permissions.toArray(para);

        // The Fragment version of requestPermissions delivers the answer to this fragment's
        // onRequestPermissionsResult with the same request code.
        requestPermissions(para, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 10002 is the gallery request. On grant, the picker opens through selectImage
        // (ACTION_PICK) rather than startGallery.
        if (requestCode == 10002) {
            // An interrupted permission request can return empty arrays, so the length is
            // checked before grantResults[0] is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage();
            } else {
                Toast.makeText(mContext, "Please  allow Storage Permission ", Toast.LENGTH_SHORT).show();
            }
        }

        // 10001 is the camera request. Because setupPermissions asks only for missing permissions,
        // grantResults may hold one or two entries. With one entry, its grant is enough; with two,
        // both must be granted, and a denied second entry starts nothing and shows no toast.
        if (requestCode == 10001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults.length > 1) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        dispatchTakePictureIntent();
                    }
                } else {
                    dispatchTakePictureIntent();
                }
            } else {
                Toast.makeText(mContext, "Please  allow Camera Permission ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the media store image picker; its result comes back under GALLERY_IMAGE, like the
     * result of startGallery.
     */
    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
        startActivityForResult(Intent.createChooser(intent, SELECT_PICTURE), GALLERY_IMAGE);
    }

    /**
     * Opens any app that returns image content through ACTION_GET_CONTENT; used when storage
     * permission was already granted.
     */
    private void startGallery(int requestCode) {
        Intent i = new Intent();
        i.setType(IMAGE_TYPE);
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, SELECT_PICTURE), requestCode);
    }

    /**
     * Camera path below API 20 (KITKAT_WATCH): no runtime permission check is made, and the target
     * path comes from CompressAndSaveImage.getFilename() rather than createImageFile.
     */
    private void startCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(CompressAndSaveImage.getFilename());
        mFilePath = file.getAbsolutePath();
        imageFileUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        startActivityForResult(intent, requestCode);
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // The name is IMG_, the timestamp, an underscore, then a random part added by
        // createTempFile and the .png suffix, which keeps names unique within the same second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumFile = getAlbumDir();
        // If getAlbumDir returns null, createTempFile uses the system temporary directory instead.
        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumFile);
    }

    /**
     * Returns the album directory named after the app on external storage, creating it if needed,
     * or null when storage is not mounted or the directory cannot be made.
     */
    private File getAlbumDir() {

        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());

            if (storageDir != null) {
                // mkdirs returns false both on failure and when the directory already exists, so
                // exists() tells the two cases apart.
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
     * Hides the keyboard before the sheet opens. The first extra button starts the camera and the
     * second the gallery, chosen by comparing the index with Constant.FAILED.
     */
    private void showActionSheet() {
        hideSoftKeyboard();
        ActionSheet.createBuilder(mContext, getFragmentManager())
                .setCancelButtonTitle(getString(R.string.dialog_cancel))
                .setOtherButtonTitles(getString(R.string.action_strong_signal),
                        getString(R.string.action_sheet_weak_signal))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == Constant.FAILED) {
                    captureImage(CAMERA_IMAGE);
                } else {
                    captureImage(GALLERY_IMAGE);
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }
        }).show();
    }

    /**
     * Sends a choice to the capture or pick start, checking runtime permissions first; when
     * setupPermissions has to ask, the flow resumes in onRequestPermissionsResult.
     */
    private void captureImage(int requestCode) {

        switch (requestCode) {
            case GALLERY_IMAGE:
                if (!setupPermissions(10002, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startGallery(requestCode);
                }
                return;

            case CAMERA_IMAGE:
                // Below API 20 no permission is checked here; from API 20 on, storage and camera
                // must both be granted first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    startCamera(requestCode);
                } else {
                    if (!setupPermissions(10001, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                        dispatchTakePictureIntent();
                    }
                }
                return;
        }
    }

    private void hideSoftKeyboard() {
        // view is null until onCreateView runs, so calls before then do nothing.
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Creates the fragment with its argument.
     */
    public static EmailFragment newInstance(boolean type) {

        // The flag goes into the arguments Bundle, which the framework restores when it recreates
        // the fragment, and collectData reads it in onCreate.
        EmailFragment fragment = new EmailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_DATA, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initView with mContext and shown while a send request is in flight.
     */
    SweetAlertDialogProgress sweetAlertDialogProgress;
    String mSubject, mMessage, mResidentId, mPhoneNumber;
    Uri fileUri;
    Uri imageFileUri;

    /**
     * Set by sendMail to Constant.FAILED while the subject is checked and to Constant.SUCCESS
     * while the message is checked.
     */
    private int checkVadite;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK clears the attachment, including one chosen earlier.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_CAPTURE_IMAGE_REQUEST_CODE:
                    // Gallery results carry the picked image's URI. compressImage saves a
                    // compressed copy and returns its path, and the preview appears only if that
                    // path is not null.
                    Uri imageURI = data.getData();
                    mFilePath = new CompressAndSaveImage().compressImage(imageURI);
                    if (mFilePath != null) {
                        setAddImage(mFilePath);
                    }
                    break;

                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
                    // mFilePath holds the file the camera was told to write; compressImages
                    // replaces it with the path of the compressed copy before the preview.
                    if (mFilePath != null) {
                        CompressAndSaveImage compressAndSaveImage = new CompressAndSaveImage();
                        mFilePath = compressAndSaveImage.compressImages(mFilePath);
                        setAddImage(mFilePath);
                    }
                    break;

            }
        } else {
            setDeleteImage();
        }
    }

    /**
     * Asks whether to leave with unsaved input. Yes pops the back stack after 500 ms and then
     * dismisses the dialog; No only dismisses it. setCancelable(false) makes the user pick one of
     * the two.
     */
    protected void showAlert() {
        try {

            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(mContext.getString(R.string.exit_payment_title))
                    .setContentText(mContext.getString(R.string.exit_violation_screen))
                    .setConfirmText(mContext.getString(R.string.dialog_yes))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    getFragmentManager().popBackStack();
                                    sweetAlertDialog.dismiss();
                                }
                            }, 500);

                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .showCancelButton(true)
                    .setCancelText(mContext.getString(R.string.dialog_no));
            sweetAlertDialog.show();
            sweetAlertDialog.setCancelable(false);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Shown after a successful send. Confirming returns to the previous screen after 500 ms, and
     * the dialog cannot be closed with back or an outside touch.
     */
    private void mailSentAlert() {
        try {

            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(mContext.getString(R.string.reliantparking))
                    .setContentText(mContext.getString(R.string.mail_sent_success))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    getFragmentManager().popBackStack();
                                    sweetAlertDialog.dismissWithAnimation();

                                }
                            }, 500);
                        }
                    });
            sweetAlertDialog.show();
            sweetAlertDialog.setCancelable(false);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from outliving the fragment when it is
        // destroyed during a request.
        if (sweetAlertDialogProgress != null) {
            sweetAlertDialogProgress.dismiss();
        }
    }


}
