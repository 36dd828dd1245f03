// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): the text editor panel;
// what is typed goes straight into the text asset.
package com.shixing.sxve.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.shixing.sxve.ui.model.TextAssetModel;
import com.shixing.sxvideoengine.SXTemplate;

import java.io.File;
import java.util.Arrays;

public class TextAssetEditLayout extends FrameLayout {

    private final EditText editText;
    private TextAssetModel model;

    public TextAssetEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (model != null) {
                    model.text = s.toString();
                }
            }
        });
    }

    public void setupWith(TextAssetModel model) {
        this.model = null;
        editText.setText(model == null ? "" : model.text);
        this.model = model;
        setVisibility(VISIBLE);
        editText.requestFocus();
    }

    /** The first font file in the engine's font folder, or "". */
    public String getFirstFontFile() {
        String folder = SXTemplate.getFontFolder();
        File[] files = folder == null ? null : new File(folder).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return "";
        }
        Arrays.sort(files);
        return files[0].getPath();
    }

    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }

    public void release() {
        model = null;
    }
}
