/*
 * Declares the views of the message list screen together with the bindable adapter and message
 * list; the subclass implements the two setters, which mark values dirty and schedule a rebind.
 * All view references are final and assigned once, in the constructor.
 */
package com.galravel.insurance.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;

import java.util.List;

public abstract class MessageListBindingBase extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final View devider;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final TextView emptyText;
    /**
     * Protected so subclass setters write these fields and executeBindings reads them; either may
     * be null.
     */
    @Bindable
    protected MessageListActivity.Companion.MessageAdapter adapter;
    @Bindable
    protected List<MessageEntry> messages;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolBar;
    protected MessageListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , Button backButton
            , View devider
            , ImageView emptyImage
            , TextView emptyText
            , RecyclerView recyclerView
            , Toolbar toolBar
    ) {
        // The local field count goes straight to ViewDataBinding; the subclass passes 0 because it
        // watches no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.devider = devider;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }
    public abstract void setAdapter(@Nullable MessageListActivity.Companion.MessageAdapter adapter);
    public abstract void setMessages(@Nullable List<MessageEntry> messages);
}
