/*
 * Shows uploaded documents as cards. Image files are loaded from their path as a URL, PDF and DOC
 * files get a fixed icon, and other types set no image. Tapping a card opens image files in
 * OpenUploadImageActivity with the path and extension as extras. Any other type goes to the intent
 * built by ActivityUtils.createPDFIntent from the trimmed path.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.permit.model.ResidentRegistrationUpload;
import resident.reliantparking.com.app.module.accounthistory.OpenUploadImageActivity;
import resident.reliantparking.com.app.util.ActivityUtils;

import timber.log.Timber;

public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.ViewHolder> {

    /**
     * One entry per card; each must have a non-null extension and path, since both are read
     * without null checks.
     */
    private final List<ResidentRegistrationUpload.UploadedDocumentPaths> uploadedDocument;
    private final Context context;

    public UploadImageAdapter(List<ResidentRegistrationUpload.UploadedDocumentPaths> uploadedDocument, Context context) {
        this.uploadedDocument = uploadedDocument;
        this.context = context;
    }

    @NonNull
    @Override
    public UploadImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_image_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UploadImageAdapter.ViewHolder holder, final int position) {
        final ResidentRegistrationUpload.UploadedDocumentPaths model = uploadedDocument.get(position);
        // Extensions are compared exactly and case-sensitively, so ".JPG" or ".docx" match none of
        // the branches and leave the card's image unchanged.
        if (model.getFileExtension().equals(".jpeg") || model.getFileExtension().equals(".png") || model.getFileExtension().equals(".jpg") || model.getFileExtension().equals("jfif")) {
            try {
                // A path that is not a valid URL only prints the stack trace, leaving the image
                // view as it was.
                Glide.with(context).load(new URL(model.getFilePath())).centerCrop().into(holder.image_iv);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else if (model.getFileExtension().equals(".pdf")) {
            holder.image_iv.setImageResource(R.drawable.pdf);
        } else if (model.getFileExtension().equals(".doc")) {
            holder.image_iv.setImageResource(R.drawable.doc);
        }
        // The same image-extension test as above decides the action, so every non-image type,
        // including unrecognised ones, takes the PDF intent path.
        holder.upload_image_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getFileExtension().equals(".jpeg") || model.getFileExtension().equals(".png") || model.getFileExtension().equals(".jpg") || model.getFileExtension().equals("jfif")) {
                    Intent image_Intent = new Intent(context, OpenUploadImageActivity.class);
                    // The viewer activity reads these two extras under the keys "image_url" and
                    // "image_ext".
                    image_Intent.putExtra("image_url", model.getFilePath());
                    image_Intent.putExtra("image_ext", model.getFileExtension());
                    context.startActivity(image_Intent);
                } else {
                    try {
                        // Any exception while building or starting the intent is only logged, so
                        // the tap then does nothing visible.
                        Intent pdfViewIntent = ActivityUtils.createPDFIntent(model.getFilePath().trim());
                        context.startActivity(pdfViewIntent);
                    } catch (Exception ex) {
                        Timber.d("Exception", ex);
                        Log.d("exception",ex+"");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, a null list is not handled here and would throw.
        return uploadedDocument.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image_iv;
        private final CardView upload_image_card;

        public ViewHolder(View itemView) {
            super(itemView);
            image_iv = itemView.findViewById(R.id.image_iv);
            upload_image_card = itemView.findViewById(R.id.upload_image_card);

        }
    }
}
