/*
 * Binds a labelled text-input row: a label, an EditText with its hint, end drawable, length limit
 * and two-way text. Each setter stores a value, sets one dirty bit and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the changed
 * values into the views. Edits typed into the field return through mTextWatcher, which calls
 * setText, so the text property follows the view, and setText's property id 30 lets a containing
 * binding observe those edits.
 */
package com.galravel.insurance.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gmfs.xs.R;

public class CaptchaInputBinding extends CaptchaInputBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Views that have only an id are stored in slots 3 and 4 of the array mapBindings fills,
        // which become divider and submitCaptchaView; slots 0 to 2 are the root, label and input,
        // found by their binding tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sendCodeDivider, 3);
        viewsWithIds.put(R.id.sendCodeButton, 4);
    }

    // bit 0x1: text, 0x2: inputType, 0x4: drawable, 0x10: label, 0x20: hintText, 0x40: invalidate all
    private long dirtyFlags = -1l;
    @NonNull
    private final ConstraintLayout rootLayout;

    public CaptchaInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree into an array of 5 slots, which the private
        // constructor then casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private CaptchaInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (EditText) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        // Clears the binding tags mapBindings used to locate these views, leaving their tags free
        // for other use.
        this.input.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the dirty flags to just 0x40, replacing the initial -1, so the first
        // executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void setDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
        synchronized (this)
        {
            dirtyFlags |= 0x4l;
        }
        // Property id 8 tells registered callbacks the drawable changed; requestRebind only
        // schedules executeBindings rather than touching the view now.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setEditable(boolean editable) {
        // Only stores the value: no dirty bit is set and executeBindings never reads editable, so
        // no view changes here.
        this.editable = editable;
    }

    @Override
    public void setHintText(@Nullable String hintText) {
        this.hintText = hintText;
        synchronized (this)
        {
            dirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this)
        {
            dirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setInputType(int inputType) {
        this.inputType = inputType;
        synchronized (this)
        {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this)
        {
            dirtyFlags |= 0x1l;
        }
        // Id 30 is the id IdentityInfoBinding's addressWatcher listens for, so a text change here
        // reaches that parent.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    // Variables are set through the typed setters and no observable fields are watched.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that no variable id was accepted, whatever id is passed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets bits for the next pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        int inputType = this.inputType;
        Drawable drawable = this.drawable;
        String label = this.label;
        String hintText = this.hintText;

        int inputTypeToInt = 0;
        // 0x42 matches either the inputType bit or the invalidate-all bit; after a lone
        // setInputType(0) the flags are 0x2, so hasInputType0 is true and inputTypeToInt becomes
        // 100.
        long inputTypeFlag = dirtyFlags & 0x42l;
        boolean hasInputType0;
        if (inputTypeFlag != 0) {
            hasInputType0 = inputType == 0;
            if (inputTypeFlag != 0) {
                dirtyFlags |= hasInputType0 ? 0x100l : 0x80l;
            }
        } else {
            hasInputType0 = false;
        }
        if ((dirtyFlags & 0x42l) != 0) {
            // 0 falls back to 100
            inputTypeToInt = hasInputType0 ? 100 : inputType;
        }

        // Every mask pairs one property bit with 0x40, so a full invalidate rewrites all views,
        // while a lone setHintText (0x20) passes only the 0x60 check.
        if ((dirtyFlags & 0x44l) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.input, drawable);
        }
        if ((dirtyFlags & 0x60l) != 0) {
            this.input.setHint(hintText);
        }
        if ((dirtyFlags & 0x42l) != 0) {
            // The resolved value is applied as the input's maximum length: inputType 6 gives 6,
            // inputType 0 gives 100.
            TextViewBindingAdapter.setMaxLength(
                    this.input
                    , inputTypeToInt);
        }
        if ((dirtyFlags & 0x41l) != 0) {
            TextViewBindingAdapter.setText(this.input, text);
        }
        if ((dirtyFlags & 0x40l) != 0) {
            // Gated by 0x40 alone, so the inverse text watcher is attached only on a full
            // invalidate; single-property passes leave it attached.
            TextViewBindingAdapter.setTextWatcher(
                    this.input
                    , null
                    , null
                    , null
                    , mTextWatcher
            );
        }
        if ((dirtyFlags & 0x50l) != 0) {
            TextViewBindingAdapter.setText(this.labelView, label);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the starting -1, means a change has not yet been consumed by
            // executeBindings.
            if (dirtyFlags != 0l) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because 0x40 by itself already satisfies every mask checked
            // in executeBindings.
            dirtyFlags = 0x40l;
        }
        requestRebind();
    }

    // writes the edited input text back into the text property
    private InverseBindingListener mTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current EditText content and stores it through setText, which marks bit
            // 0x1, notifies id 30 and schedules a rebind of the text.
            String inputText = TextViewBindingAdapter.getTextString(CaptchaInputBinding.this.input);
            CaptchaInputBinding impl = CaptchaInputBinding.this;
            String previousText = impl.text;
            if (impl != null) {
                impl.setText(inputText);
            }
        }
    };
}
