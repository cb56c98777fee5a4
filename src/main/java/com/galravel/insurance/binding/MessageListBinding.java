/*
 * Binds a message list screen: a RecyclerView fed with a list of MessageEntry and an adapter,
 * hidden when there are no messages. setMessages and setAdapter each set one dirty bit, and
 * setVariable accepts the same two values by id. executeBindings derives the list's visibility
 * from whether messages is null or empty, hands the list to the RecyclerView through a helper, and
 * sets the adapter only when its own bit or a full invalidate asks for it.
 */
package com.galravel.insurance.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.adapter.ViewExtensionsKt;
import com.gmfs.xs.R;

import java.util.List;

public class MessageListBinding extends MessageListBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Id-only views take slots 2 to 6, namely the toolbar, divider, empty image, empty text
        // and back button; slot 1 is the RecyclerView, found by its binding tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolBar, 2);
        viewsWithIds.put(R.id.devider, 3);
        viewsWithIds.put(R.id.emptyImage, 4);
        viewsWithIds.put(R.id.emptyText, 5);
        viewsWithIds.put(R.id.backButton, 6);
    }

    // bit 0x1: messages, 0x2: adapter, 0x4: invalidate all
    private long dirtyFlags = -1l;
    @NonNull
    private final ConstraintLayout rootLayout;

    public MessageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the RecyclerView and the five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private MessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (View) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[1]
                , (Toolbar) bindings[2]
        );
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // Clears the binding tags that mapBindings used to locate the root and the list.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable MessageListActivity.Companion.MessageAdapter adapter) {
        this.adapter = adapter;
        synchronized (this)
        {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setMessages(@Nullable List<MessageEntry> messages) {
        this.messages = messages;
        synchronized (this)
        {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    // 3 and 20 are the ids setAdapter and setMessages notify.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 3) {
            setAdapter((MessageListActivity.Companion.MessageAdapter) variable);
        } else if (variableId == 20) {
            // The cast is unchecked, so a value that is not a List fails with ClassCastException
            // here, before setMessages runs.
            setMessages((List<MessageEntry>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock lets a setter called during this pass mark bits
            // for the next one.
            this.dirtyFlags = 0;
        }
        List<MessageEntry> messages = this.messages;
        MessageListActivity.Companion.MessageAdapter adapter = this.adapter;
        // Starts true so a null list counts as empty; visibility 0 is View.VISIBLE, which holds
        // unless the list turns out null or empty.
        boolean messagesJavaUtilListNullJavaUtilListEmpty = true;
        int messagesJavaUtilListEmptyViewGONE = 0;

        // 0x5 matches the messages bit or the invalidate-all bit.
        long messagesBit = dirtyFlags & 0x5l;
        boolean messagesJavaUtilListNull;
        if (messagesBit != 0) {
            messagesJavaUtilListNull = messages == null;
            if (messagesBit != 0) {
                if (messagesJavaUtilListNull) {
                    dirtyFlags |= 0x40l;
                } else {
                    dirtyFlags |= 0x20l;
                }
            }
        } else {
            messagesJavaUtilListNull = false;
        }
        // isEmpty is called only when the list is non-null, which bit 0x20 records.
        boolean messagesJavaUtilListEmpty = (dirtyFlags & 0x20l) != 0 && messages != null ? messages.isEmpty() : false;

        long messagesBits = dirtyFlags & 0x5l;
        if (messagesBits != 0)
        {
            // Example: a null list keeps the flag true and the list goes GONE, an empty list makes
            // isEmpty true and also gives GONE, and a list with one entry leaves visibility at 0.
            if (!messagesJavaUtilListNull) {
                messagesJavaUtilListNullJavaUtilListEmpty = messagesJavaUtilListEmpty;
            }
            if (messagesBits != 0) {
                dirtyFlags |= messagesJavaUtilListNullJavaUtilListEmpty ? 0x10l : 0x8l;
            }
            // hide the list when there are no messages
            if (messagesJavaUtilListNullJavaUtilListEmpty) {
                messagesJavaUtilListEmptyViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x5l) != 0)
        {
            // The list, which may be null, goes to the helper before the visibility is applied.
            ViewExtensionsKt.setItems(this.recyclerView, messages);
            this.recyclerView.setVisibility(messagesJavaUtilListEmptyViewGONE);
        }
        if ((dirtyFlags & 0x6l) != 0) {
            // 0x6 matches the adapter bit or invalidate-all, so a new message list alone does not
            // reset the adapter.
            this.recyclerView.setAdapter(adapter);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 satisfies both the 0x5 and 0x6 masks, so the list, its visibility and the
            // adapter are all reapplied.
            dirtyFlags = 0x4l;
        }
        requestRebind();
    }
}
