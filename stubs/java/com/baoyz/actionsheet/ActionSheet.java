/*
 * Builds the sheet as a plain Dialog and never uses the FragmentManager passed to createBuilder,
 * unlike the library, whose sheet is a fragment shown through that manager.
 */
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

/**
 * Replacement for the action-sheet library (not served): a dialog at the bottom of the screen
 * with one button for each title and a cancel button. The listener is told which button was tapped, or
 * that the sheet was dismissed.
 */
public class ActionSheet {
    private final Dialog dialog;
    private boolean cancelled = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private ActionSheet(Builder builder) {
        dialog = new Dialog(builder.context);
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builder.titles.length; i++) {
            final int index = i;
            buttons.addView(button(builder.context, builder.titles[i], v -> {
                cancelled = false;
                dialog.dismiss();
                builder.listener.onOtherButtonClick(this, index);
            }));
        }
        buttons.addView(button(builder.context, builder.cancelTitle, v -> dialog.dismiss()));
        dialog.setContentView(buttons);
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(d -> builder.listener.onDismiss(this, cancelled));
    }

    private static Button button(Context context, String title, android.view.View.OnClickListener onClick) {
        Button button = new Button(context);
        button.setText(title);
        button.setOnClickListener(onClick);
        return button;
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle = "Cancel";
        private String[] titles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.titles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }
}
