/*
 * Base fragment that inflates its layout from layoutId, using data binding when a binding is
 * produced, and tracks its host ActivityBase through the lifecycle. onAttach and onActivityCreated
 * set the host and the attached flag that progress display waits for. onStart and onStop register
 * this fragment as the host's last shown fragment and then clear it. It also offers guarded toast
 * and progress helpers, plus empty hooks for intents, back presses, keys and menus.
 */
package com.minofen.appbasemodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.minofen.appbasemodule.ui.widget.ToastHelper;
import com.minofen.appbasemodule.utils.DensityUtils2;
import com.minofen.appbasemodule.utils.LogUtils;

public class BaseFragment extends Fragment implements KeyEvent.Callback {

    /**
     * Counts constructions across all instances; nothing here decrements it.
     */
    static int instanceCount = 0;
    /**
     * Must be set through setLayoutId or setContentLayout before onCreateView runs, since -1 names
     * no layout resource.
     */
    protected int layoutId = -1;
    protected ViewDataBinding binding;
    protected ActivityBase activity;
    boolean showing = true;
    boolean loading = false;
    boolean paused = false;
    int requestCode = -1;
    Bundle arguments = new Bundle ();
    protected boolean attached = false;
    boolean resumed = true;
    boolean destroyed = false;

    public BaseFragment() {
        super ();
        instanceCount++;
    }

    /**
     * A width above zero means the view has been laid out, not just created.
     */
    private boolean isViewReady() {
        return this.getView() != null && this.getView().getWidth() > 0;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setContentLayout(int layoutId) {
        setLayoutId ( layoutId );
    }

    /**
     * The host activity; null before onAttach.
     */
    public ActivityBase getAppContext() {
        return activity;
    }

    /**
     * show the progress dialog
     *
     * @param show if shows the progress dialog (true), or dismisses it (false)
     */
    protected void showProgress(boolean show) {
        showProgressWithMessage ( show, "" );
    }

    protected void showLoading(boolean show) {
        showProgress ( show );
    }

    /**
     * Showing the dialog needs the fragment visible, its view laid out and onActivityCreated
     * already run; hiding skips those checks and needs only a host activity.
     */
    protected void showProgressWithMessage(boolean show, String messgae) {
        if (show) {
            if ( isVisible () && isViewReady () && attached ) {
                activity.showProgressDialog ( show, messgae, 0 );
            }
        } else {
            activity.showProgressDialog ( false );
        }
    }

    protected void showToast(String msg) {
        // Returns quietly when the fragment is detached or the message is empty.
        if (getActivity () == null) {
            return;
        }
        if ( DensityUtils2.isEmpty ( msg ) ) {
            return;
        }
        ToastHelper.showToast ( getActivity (), msg );
    }

    protected void initViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated ( savedInstanceState );
        LogUtils.log ( "onActivityCreated this = " + this );
        // Marks the fragment ready for progress display, and fetches the host again if onAttach
        // left it null.
        attached = true;
        if ( activity == null ) {
            activity = (ActivityBase) getActivity ();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach ( activity );
        LogUtils.log ( "this " + this + " = onAttach " );
        // attached stays false until onActivityCreated, so no progress dialog is shown in between;
        // the host must be an ActivityBase or the cast below throws ClassCastException.
        attached = false;
        this.activity = (ActivityBase) getActivity ();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When no binding is produced, binding stays null and the plain inflate below supplies the
        // view, so subclasses must not assume binding is set.
        binding = DataBindingUtil.inflate ( inflater, layoutId, container, false );

        if ( binding == null ) {
            return inflater.inflate ( layoutId, container, false );
        }
        return binding.getRoot ();
    }


    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy ();
    }

    @Override
    public void onDetach() {
        super.onDetach ();
        LogUtils.log ( "this " + this + " = onDetach " );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged ( hidden );

        LogUtils.log ( "this " + this + " hidden = " + hidden );
        // Set on every change of hidden state, whether the fragment is being shown or hidden;
        // onPause clears it.
        resumed = true;


        if ( activity != null && getActivity () == null ) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed; subclasses override these callbacks to
        // handle keys.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause ();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume ();
        LogUtils.log ( "this " + this + " onResume = " );

    }

    @Override
    public void onStart() {
        super.onStart ();
        // Relies on activity having been set in onAttach.
        activity.setLastShowFragment ( this );

    }

    @Override
    public void onStop() {
        super.onStop ();
        // Undoes the registration made in onStart.
        activity.setLastShowFragment ( null );

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated ( view, savedInstanceState );

    }

    public void handleIntent(Intent intent) {

    }

    public void onNewIntent(Intent intent) {
        // Subclasses override handleIntent; this entry point only forwards to it.
        handleIntent ( intent );
    }

    /**
     * ActivityBase hands a back press to its last shown fragment instead of closing.
     */
    public void onBackPressed() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}
