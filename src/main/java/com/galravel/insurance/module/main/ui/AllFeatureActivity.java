/*
 * Shows the full tool catalogue grouped by module, a strip of the user's common tools, and an edit
 * mode for changing that common list. onCreate builds the views and then creates
 * AllFeaturesPresenter, whose constructor calls back setPresenter. setPresenter passes the
 * launching intent's menus to the presenter, which loads the catalogue and answers through the
 * MainView methods here. Taps on catalogue items arrive as RxBus events and are either opened or
 * turned into add and remove calls, depending on allMenuAdapter.editable, the single flag that
 * marks edit mode. Save persists the drag grid's list, while cancel reloads from the presenter's
 * snapshot.
 */
package com.galravel.insurance.module.main.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.ui.widget.DragGridView;
import com.galravel.insurance.module.main.ui.widget.LockableNestedScrollView;
import com.galravel.insurance.module.main.ui.widget.MenuAdapter;
import com.galravel.insurance.util.MenuRouter;
import com.galravel.insurance.util.ResourceUtils;
import com.galravel.insurance.util.RxBus;
import com.galravel.insurance.widget.FeatureItemView;
import com.galravel.insurance.widget.LinearFootLayout;
import com.galravel.insurance.widget.MenuView;
import com.galravel.insurance.widget.MenuViewWapper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.DensityUtils2;
import com.minofen.appbasemodule.utils.FullyLinearLayoutManager;
import com.minofen.appbasemodule.utils.LogUtils;
import com.minofen.appbasemodule.utils.ViewClicks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class AllFeatureActivity extends ActivityBase implements MainView {
    private static final String TAG = AllFeatureActivity.class.getSimpleName();

    LockableNestedScrollView scrollView;

    RecyclerView recyclerView;

    TextView editButton;

    LinearFootLayout commonToolsLayout;

    DragGridView dragGridView;

    TextView tipsView;

    LinearLayout editLayout;

    /**
     * Created by the first setCommonEditMenuList call, which happens on entering edit mode, and
     * null before that; getCommonMenuList and the grid click handler depend on it already
     * existing.
     */
    private MenuAdapter commonMenuAdapter;
    private FeatureAdapter allMenuAdapter;
    private MenuPresenter presenter;
    /**
     * Kept so that subscribeRxBus subscribes only once and onDestroy can release the same
     * subscription.
     */
    private Subscription subscription;

    private void initView() {
        scrollView = findViewById(R.id.lockedscrollview);
        recyclerView = findViewById(R.id.recyclerView);
        editButton = findViewById(R.id.common_tools_edit);
        commonToolsLayout = findViewById(R.id.common_tools_view_layout);
        dragGridView = findViewById(R.id.grid_common);
        tipsView = findViewById(R.id.tv_tips);
        editLayout = findViewById(R.id.linear_edit);
        // While an item is being dragged, the scroll view is locked so the drag gesture is not
        // taken as a scroll; onDragEnd makes it scrollable again.
        dragGridView.setOnMyLongClickListener(new DragGridView.DragListener() {
            @Override
            public void onDragEnd() {
                LogUtils.log(TAG, "onLongClickEnd: ");
                scrollView.setScrollable(true);
            }

            @Override
            public void onDragMove() {
                LogUtils.log(TAG, "onLongClickStart: ");
                scrollView.setNestedScrollingEnabled(false);
                if (scrollView.getScrollable()) {
                    scrollView.setScrollable(false);
                }
            }
        });

        ViewClicks.clicks(editButton).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                setEditable(true);
            }
        });

        // Cancel leaves edit mode and discards edits by reloading from the presenter's snapshot.
        // The snapshot is copied first because setInitialMenus clears tempCommonMenus before
        // filling it from its argument, so passing the snapshot itself would leave both the
        // snapshot and commonMenus empty.
        ViewClicks.clicks(editLayout.findViewById(R.id.tv_menu_cancel))
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        setRecyclerViewMarginTop(16);
                        commonToolsLayout.setVisibility(View.VISIBLE);
                        editButton.setVisibility(View.VISIBLE);
                        tipsView.setVisibility(View.GONE);
                        ArrayList<MenuEntry> clone = new ArrayList<>(presenter.getTempCommonMenuList());
                        dragGridView.setVisibility(View.GONE);
                        editLayout.setVisibility(View.INVISIBLE);
                        allMenuAdapter.editable = false;

                        presenter.setInitialMenus(clone);
                    }
                });

        // Save sends the drag grid adapter's own copy of the list; leaving edit mode happens later
        // in saveResult, and only when the server reports success.
        ViewClicks.clicks(editLayout.findViewById(R.id.tv_menu_save))
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        presenter.saveCommonMenus(getCommonMenuList());
                    }
                });

        // The normal, non-edit layout starts with the 16 dp gap that setEditable(false) and cancel
        // restore.
        setRecyclerViewMarginTop(16);
    }

    // 重置marginTop（0亦或者16dp）
    public void setRecyclerViewMarginTop(int marginTop) {
        // The dp value is converted with DensityUtils2.dip2px and written into the existing params
        // in place; the cast requires the RecyclerView to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(DensityUtils2.dip2px(this, 0), DensityUtils2.dip2px(this, marginTop), 0, 0);
    }

    // 获取底部图标
    private View createFooterView() {
        // Builds the "···" label used as the foot view of the common tools strip; its text size
        // and its left margin both come from R.dimen.dimen10.
        TextView textView = new TextView(this);
        textView.setText("···");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimenPixelSize(R.dimen.dimen10));
        textView.setTextColor(ResourceUtils.getColorById(R.color.colorScroll));
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ResourceUtils.getDimenPixelSize(R.dimen.dimen10);

        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * Builds one 30 dp square icon for the common tools strip. Entries with icon type "native"
     * treat iconUrl as a drawable or mipmap name, and the rest load iconUrl through Fresco. An
     * empty iconUrl is first overwritten on the entry itself with a fixed fallback address. The
     * entry is stored as the view's tag.
     */
    private View createToolsView(MenuEntry entry) {
        LogUtils.log(TAG, "createToolsView: " + entry.toString());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) View.inflate(this, R.layout.layout_tools_menu, null);

        if ("native".equals(entry.getIconType())) {
            simpleDraweeView.setActualImageResource(ResourceUtils.getDrawableOrMipmapId(entry.getIconUrl()));
        } else {
            if (TextUtils.isEmpty(entry.getIconUrl())) {
                entry.setIconUrl("https://app-test.example/api/file/get?url=1544597914038.png");
            }

            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(entry.getIconUrl())).build();

            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(simpleDraweeView.getController())
                            .setControllerListener(new MenuView.IconControllerListener())
                            .setImageRequest(imageRequest)
                            .build();

            simpleDraweeView.setController(controller);
        }

        simpleDraweeView.setTag(entry);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DensityUtils2.dip2px(this, 30),
                DensityUtils2.dip2px(this, 30));
        layoutParams.leftMargin = DensityUtils2.dip2px(this, 5);

        simpleDraweeView.setLayoutParams(layoutParams);
        return simpleDraweeView;
    }

    /**
     * Entering edit mode fills the drag grid from the presenter's snapshot list and removes the
     * top gap. Leaving it hides the grid and makes the edit bar INVISIBLE, so the bar still keeps
     * its space. Every row is redrawn because FeatureItemView receives the flag only in
     * onBindViewHolder.
     */
    private void setEditable(boolean editable) {
        commonToolsLayout.setVisibility(editable ? View.GONE : View.VISIBLE);

        editButton.setVisibility(editable ? View.GONE : View.VISIBLE);

        tipsView.setVisibility(editable ? View.VISIBLE : View.GONE);

        List<MenuEntry> menus = presenter.getTempCommonMenuList();
        LogUtils.log(TAG, "setEditable:getTempCommonMenuList " + presenter.getTempCommonMenuList().toString());
        LogUtils.log(TAG, "setEditable: getCommonMenuList" + presenter.getCommonMenus().size());
        if (editable) {
            setCommonEditMenuList(menus);
            editLayout.setVisibility(View.VISIBLE);
            setRecyclerViewMarginTop(0);
        } else {
            setRecyclerViewMarginTop(16);
            dragGridView.setVisibility(View.GONE);
            editLayout.setVisibility(View.INVISIBLE);
        }

        allMenuAdapter.editable = editable;
        allMenuAdapter.notifyDataSetChanged();
        setActionBarPanel();
    }

    private void subscribeRxBus() {
        if (subscription != null) return;

        // throttleFirst passes only the first bus event in each one-second window, so a second
        // tap, add or delete within that second is dropped.
        subscription =
                RxBus.getInstance().getObservable()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<RxBus.Event>() {
                            @Override
                            public void call(RxBus.Event event) {
                                Log.i(TAG, "RxBus\tevent:" + event);
                                // Outside edit mode, a click opens the entry through MenuRouter,
                                // except for urlType "6", which only shows a toast. In edit mode,
                                // the click toggles membership: an entry already marked as added
                                // is removed, and any other is added, with the presenter enforcing
                                // the 3 to 7 limits.
                                if (event instanceof MenuViewWapper.MenuClickEvent) {
                                    if (!allMenuAdapter.editable) {
                                        MenuViewWapper.MenuClickEvent clickEvent = ((MenuViewWapper.MenuClickEvent) event);
                                        if ("6".equals(clickEvent.entry.getUrlType())) {
                                            Toast.makeText(AllFeatureActivity.this, "筹备中，敬请期待", Toast.LENGTH_SHORT).show();
                                        } else {
                                            MenuRouter.instance.handleMenuEntry(AllFeatureActivity.this, clickEvent.entry);
                                        }
                                    } else {
                                        MenuViewWapper.MenuClickEvent clickEvent = ((MenuViewWapper.MenuClickEvent) event);
                                        if (clickEvent.entry.isAdd()) {
                                            presenter.removeCommonMenu(clickEvent.entry);
                                        } else if (!clickEvent.entry.isAdd()) {
                                            presenter.addCommonMenu(clickEvent.entry);
                                        }
                                    }
                                } else if (event instanceof MenuViewWapper.MenuDelEvent) { // 已添加的常用工具，需要删除
                                    presenter.removeCommonMenu(((MenuViewWapper.MenuDelEvent) event).entry);
                                } else if (event instanceof MenuViewWapper.MenuAddEvent) { // 添加未添加的常用工具
                                    presenter.addCommonMenu(((MenuViewWapper.MenuAddEvent) event).entry);
                                }
                            }
                        });
    }

    private void unsubscribeRxBus() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * Returns the grid adapter's list of edited common tools; this is valid only after edit mode
     * has created commonMenuAdapter.
     */
    public List<MenuEntry> getCommonMenuList() {
        return commonMenuAdapter.getMenuEntries();
    }

    /**
     * allMenuAdapter must exist before the presenter is created, because the presenter's
     * constructor starts the load whose result lands in setAllMenuList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_features);
        showStatusBar(true);
        showActionBar(false);

        initView();

        setActionBarTitle("全部工具");

        commonToolsLayout.setFootView(createFooterView());

        allMenuAdapter = new FeatureAdapter();

        setActionBarPanel();

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        // 1 is the vertical orientation constant, so modules stack from top to bottom.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(allMenuAdapter);

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > commonMenuAdapter.getMenuEntries().size() - 1) { // 超出列表范围的点击不处理
                    return;
                }
                // Tapping a common tool in the grid asks the presenter to remove it; the presenter
                // refuses when fewer than four remain.
                presenter.removeCommonMenu(commonMenuAdapter.getMenuEntries().get(position));
            }
        });

        // The instance is not stored here, because its constructor calls setPresenter, which keeps
        // the reference and starts the first load.
        new AllFeaturesPresenter(this);

        subscribeRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribeRxBus();
    }

    public void showPromptInfo(String message) {

    }

    /**
     * On true, edit mode is left; on false, nothing changes here and the user stays in edit mode.
     */
    @Override
    public void saveResult(boolean success) {
        if (success) {
            setEditable(false);
            setActionBarPanel();
        }
    }

    /**
     * The listener reads allMenuAdapter.editable at click time, so in edit mode back only leaves
     * edit mode, and otherwise it closes the activity.
     */
    public void setActionBarPanel() {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allMenuAdapter.editable) {
                    setEditable(false);
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * Replaces the whole module list and redraws every row; null is allowed and shows no rows.
     */
    @Override
    public void setAllMenuList(List<ModuleEntry> modules) {
        allMenuAdapter.modules = modules;
        allMenuAdapter.notifyDataSetChanged();
    }

    /**
     * The list is copied so the grid adapter does not share the presenter's commonMenus; the
     * presenter's later in-place adds and removes appear only when it calls this method again.
     */
    @Override
    public void setCommonEditMenuList(List<MenuEntry> list) {
        ArrayList<MenuEntry> menuEntries = new ArrayList<>(list);

        if (commonMenuAdapter == null) {
            commonMenuAdapter = new MenuAdapter(this, menuEntries);
            dragGridView.setAdapter(commonMenuAdapter);
        } else {
            commonMenuAdapter.setMenuEntries(menuEntries);
            commonMenuAdapter.notifyDataSetChanged();
        }
        dragGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the common tools strip from scratch, with one icon per entry in list order,
     * iterating over a copy of the list.
     */
    @Override
    public void setCommonMenuList(List<MenuEntry> list) {
        List<MenuEntry> clone = new ArrayList<>(list);
        LogUtils.log(TAG, "setCommonMenuList: " + list.toString());
        commonToolsLayout.removeAllViews();
        for (MenuEntry entry : clone) {
            commonToolsLayout.addView(createToolsView(entry));
        }
    }


    @Override
    public void showDialog(boolean isShow) {
        showProgressDialog(isShow, getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void showMessage(String msg) {
        showResultInfo(msg);
    }

    /**
     * Called from the presenter's constructor. It reads the list passed in the launching intent
     * under "menus", drops the entry named "全部", and hands the rest to the presenter as the
     * starting common list, which triggers the catalogue request.
     */
    @Override
    public void setPresenter(MenuPresenter presenter) {
        this.presenter = presenter;

        List<MenuEntry> menuDatas = (List<MenuEntry>) this.getIntent().getSerializableExtra("menus");

        List<MenuEntry> nolist = new ArrayList<>();
        for (int i = 0; i < menuDatas.size(); i++) {
            if (!"全部".equals(menuDatas.get(i).getMenuBtnName())) {
                nolist.add(menuDatas.get(i));
            }
        }
        presenter.setInitialMenus(nolist);

    }

    /**
     * Adapter for the module catalogue, with one FeatureItemView per ModuleEntry. Both fields are
     * written directly by the activity, which then calls notifyDataSetChanged.
     */
    public static class FeatureAdapter extends RecyclerView.Adapter<FeatureViewHolder> {

        public boolean editable = false;

        public List<ModuleEntry> modules;

        @Override
        public void onBindViewHolder(FeatureViewHolder holder, int position) {
            Log.i(TAG, "onBindViewHolder\tposition:" + position);
            ModuleEntry entry = modules.get(position);

            FeatureItemView itemView = (FeatureItemView) holder.itemView;
            itemView.setEntry(entry);
            itemView.setEditabel(editable);
        }

        @Override
        public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.i(TAG, "onCreateViewHolder");
            LinearLayout view = new FeatureItemView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new FeatureViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // modules stays null until the first load succeeds, which gives an empty list.
            int count = (modules == null ? 0 : modules.size());
            Log.i(TAG, "getItemCount\tcount:" + count);
            return count;
        }
    }

    public static class FeatureViewHolder extends RecyclerView.ViewHolder {
        public FeatureViewHolder(View itemView) {
            super(itemView);
        }
    }

}
