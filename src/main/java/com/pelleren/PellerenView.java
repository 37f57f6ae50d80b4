/*
 * Builds a feedback form entirely in code inside a scrolling container: a title row, an optional
 * email field, a multi-line feedback box, a Bug/Feature/Other choice, a privacy banner and a
 * system-details checkbox row. init creates each piece with its own builder and stacks them in one
 * RelativeLayout, where each piece is placed BELOW the previous one by the numeric id it was
 * given, so ids and BELOW rules must stay in step. Every view also gets a string tag that
 * findViewWithTag can match. The same four margin fields are reused by all builders.
 */
package com.pelleren;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class PellerenView extends ScrollView {


    /**
     * Margins and padding in raw pixels, since setMargins and setPadding take pixel values; 6
     * stays 6 px on every screen density.
     */
    int left = 6, right = 6, top = 6, bottom = 6;

    /**
     * All three constructors end in init, so the form is built however the view is created or
     * inflated.
     */
    public PellerenView(Context context) {
        super(context);

        init(context);
    }

    public PellerenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }


    public PellerenView(Context context,
                       AttributeSet attrs,
                       int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        // The children are built first and added afterwards; RelativeLayout resolves rules by id,
        // so the vertical order comes from the BELOW chain of ids 1, 4, 5, 6, 7 and 8, not from
        // the addView indexes.
        RelativeLayout mainLayout = getMainLayout(context);

        RelativeLayout titleLayout = getTitleView(context);

        EditText emailText = getEmailView(context);

        EditText feedbackText = getFeedbackView(context);

        RadioGroup optionsGroup = getRadioGroup(context);

        TextView privacyBanner = getPrivacyBanner(context);

        RelativeLayout systemDetails = getSystemDetailView(context);

        mainLayout.addView(titleLayout, 0);
        mainLayout.addView(emailText, 1);
        mainLayout.addView(feedbackText, 2);
        mainLayout.addView(optionsGroup, 3);
        mainLayout.addView(privacyBanner, 4);
        mainLayout.addView(systemDetails, 5);

        // A ScrollView hosts a single direct child, so the whole form goes in through this one
        // RelativeLayout.
        addView(mainLayout);
    }

    private EditText getEmailView(Context context) {
        EditText text = new EditText(context);
        RelativeLayout.LayoutParams emailParam = matchParentWidth();
        // Sits under the title holder with id 1; its own id 4 is what the feedback box hangs
        // below.
        emailParam.addRule(RelativeLayout.BELOW,1);
        emailParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        emailParam.setMargins(left, 0, right, bottom);
        text.setTag("pellerenFeedbackEmail");
        text.setSingleLine();
        text.setHint("Email (Optional).");
        // The email variation gives a keyboard suited to addresses while TYPE_CLASS_TEXT keeps it
        // plain text input.
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        text.setLayoutParams(emailParam);
        text.setId(4);
        return text;
    }

    private RelativeLayout getMainLayout(Context context) {
        RelativeLayout.LayoutParams mainLayoutParams = fillParent();
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(mainLayoutParams);
        return layout;
    }

    /**
     * Icon on the left, headline to its right at the top, and a summary under the headline; the
     * summary gets no text here and no id, so no rule refers to it.
     */
    private RelativeLayout getTitleView(Context context) {

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = matchParentWidth();
        layoutParams.setMargins(left, 0, right, bottom);
        layout.setLayoutParams(layoutParams);
        layout.setTag("pellerenTitleHolder");
        layout.setId(1);

        ImageView appIcon = new ImageView(context);
        RelativeLayout.LayoutParams imageParams = wrapContent();
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        appIcon.setTag("pellerenIcon");
        appIcon.setLayoutParams(imageParams);
        appIcon.setId(2);

        TextView appHeadLine = new TextView(context);
        RelativeLayout.LayoutParams appHeadLineParam = matchParentWidth();
        appHeadLineParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        appHeadLineParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // RIGHT_OF 2 keeps the headline clear of the icon, which has id 2 inside this inner
        // layout.
        appHeadLineParam.addRule(RelativeLayout.RIGHT_OF,2);
        appHeadLineParam.addRule(RelativeLayout.CENTER_VERTICAL);
        appHeadLine.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        appHeadLine.setTag("pellerenHeadline");
        appHeadLine.setText("Feedback");
        appHeadLine.setSingleLine();
        appHeadLine.setLayoutParams(appHeadLineParam);
        appHeadLine.setId(3);

        TextView appSummary = new TextView(context);
        RelativeLayout.LayoutParams appSummaryParam = matchParentWidth();
        appSummaryParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // BELOW 3 stacks the summary under the headline, and its end ellipsis cuts overlong text.
        appSummaryParam.addRule(RelativeLayout.BELOW,3);
        appSummaryParam.addRule(RelativeLayout.RIGHT_OF, 2);
        appSummaryParam.addRule(RelativeLayout.CENTER_VERTICAL);
        appSummary.setTextAppearance(context, android.R.style.TextAppearance_Small);
        appSummary.setTag("pellerenDescription");
        appSummary.setEllipsize(TextUtils.TruncateAt.END);
        appSummary.setLayoutParams(appSummaryParam);

        layout.addView(appIcon);
        layout.addView(appHeadLine);
        layout.addView(appSummary);

        return layout;
    }

    private EditText getFeedbackView(Context context) {
        EditText text = new EditText(context);
        RelativeLayout.LayoutParams feedbackParam = matchParentWidth();
        feedbackParam.addRule(RelativeLayout.BELOW,4);
        feedbackParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        feedbackParam.setMargins(left, 0, right, bottom);
        text.setTag("pellerenFeedback");
        // setLines(4) makes the box four lines tall and setMaxLines(4) caps it there, so the box
        // keeps a fixed height of four lines however much is typed.
        text.setMaxLines(4);
        text.setLines(4);
        text.setHint("Share your thoughts with us.");
        text.setLayoutParams(feedbackParam);
        text.setId(5);
        return text;
    }



    private RadioGroup getRadioGroup(Context context) {
        RadioGroup optionsGroup = new RadioGroup(context);
        RelativeLayout.LayoutParams optionsGroupParams = matchParentWidth();
        optionsGroupParams.addRule(RelativeLayout.BELOW,5);
        optionsGroupParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        optionsGroup.setLayoutParams(optionsGroupParams);
        optionsGroup.setTag("pellerenOptionsGroup");
        optionsGroup.setOrientation(RadioGroup.HORIZONTAL);
        // The params object was already attached above, so this margin change still reaches the
        // group before layout.
        optionsGroupParams.setMargins(left,0,right,0);
        // The labels drive both the button text and the tags built below; adding a label adds a
        // button.
        ArrayList<String> list = new ArrayList<String>();
        list.add("Bug");
        list.add("Feature");
        list.add("Other");
        // One params object is shared by all three buttons, so any change to it affects each of
        // them.
        RelativeLayout.LayoutParams radioButtonLayout = wrapContent();
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            String label = list.get(i);
            radioButton.setText(label);
            // Button ids run from 10 upward: 10, 11 and 12 for the three labels.
            radioButton.setId(10 + i);
            // Tags are "pellerenBug", "pellerenFeature" and "pellerenOther", built from the labels.
            radioButton.setTag("pelleren" + label);
            optionsGroup.addView(radioButton, i, radioButtonLayout);
        }
        // Id 6 is the anchor the privacy banner uses for its BELOW rule.
        optionsGroup.setId(6);
        return optionsGroup;
    }


    private TextView getPrivacyBanner(Context context) {

        TextView text = new TextView(context);
        text.setTag("pellerenPrivacyTitle");
        text.setText("Privacy");
        // Only left padding, matching the left margin of the other rows, so the banner text lines
        // up with them.
        text.setPadding(left,0,0,0);
        text.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams privacyParam = matchParentWidth();
        privacyParam.addRule(RelativeLayout.BELOW,6);
        text.setLayoutParams(privacyParam);
        text.setId(7);
        return text;
    }



    /**
     * A row with the checkbox pinned right and a headline and description beside it; ids 9 and 10
     * serve as anchors inside this row.
     */
    private RelativeLayout getSystemDetailView(Context context) {
        RelativeLayout layout =  new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = matchParentWidth();
        layoutParams.setMargins(left, 0, right, bottom);
        layoutParams.addRule(RelativeLayout.BELOW,7);
        layout.setTag("pellerenSystemSettingHolder");
        layout.setId(8);
        layout.setLayoutParams(layoutParams);

        CheckBox pellerenSystemcheckbox = new CheckBox(context);
        RelativeLayout.LayoutParams checkboxParams = matchParentHeight();
        checkboxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkboxParams.setMargins(left, top, right, bottom);
        pellerenSystemcheckbox.setTag("pellerenSystemcheckbox");
        pellerenSystemcheckbox.setLayoutParams(checkboxParams);
        pellerenSystemcheckbox.setId(9);

        TextView systemDetailsHeadline = new TextView(context);
        RelativeLayout.LayoutParams systemDetailsHeadlineParams = matchParentWidth();
        systemDetailsHeadlineParams.setMargins(0, top, 0, 0);
        systemDetailsHeadlineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        systemDetailsHeadlineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // LEFT_OF 9 stops the single-line headline before the checkbox, so a long headline ends
        // short of it instead of running under it.
        systemDetailsHeadlineParams.addRule(RelativeLayout.LEFT_OF,9);
        systemDetailsHeadline.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        systemDetailsHeadline.setTag("pellerenSystemDetailsHeadline");
        systemDetailsHeadline.setText("Include System Details");
        systemDetailsHeadline.setSingleLine();
        systemDetailsHeadline.setLayoutParams(systemDetailsHeadlineParams);
        systemDetailsHeadline.setId(10);

        TextView systemDetailsDesc = new TextView(context);
        RelativeLayout.LayoutParams systemDetailsParams = matchParentWidth();
        systemDetailsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // BELOW 10 places the description under the headline; two fixed lines with an end ellipsis
        // keep its height constant.
        systemDetailsParams.addRule(RelativeLayout.BELOW, 10);
        systemDetailsParams.addRule(RelativeLayout.RIGHT_OF, 9);
        systemDetailsDesc.setTextAppearance(context, android.R.style.TextAppearance_Small);
        systemDetailsDesc.setTag("pellerenSystemDetailsDesc");
        systemDetailsDesc.setEllipsize(TextUtils.TruncateAt.END);
        systemDetailsDesc.setText("Only for debugging.");
        systemDetailsDesc.setLines(2);
        systemDetailsDesc.setMaxLines(2);
        systemDetailsDesc.setLayoutParams(systemDetailsParams);

        layout.addView(pellerenSystemcheckbox);
        layout.addView(systemDetailsHeadline);
        layout.addView(systemDetailsDesc);
        return layout;
    }

    /**
     * The four helpers below differ only in which of width and height is MATCH_PARENT; each
     * returns a new object, so rules added by one builder never leak into another.
     */
    private RelativeLayout.LayoutParams wrapContent() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private RelativeLayout.LayoutParams fillParent() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private RelativeLayout.LayoutParams matchParentHeight() {
        return  new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }


    private RelativeLayout.LayoutParams matchParentWidth() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }
}
