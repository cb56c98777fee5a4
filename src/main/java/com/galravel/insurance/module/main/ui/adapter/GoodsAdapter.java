/*
 * Binds a list of insurance goods into search-result rows. Each row shows the insurer, a logo, a
 * keyword-highlighted title, a description, a price, a horizontal tag strip and an optional label.
 * Row content comes from a JSON string on each item, which Gson parses into a ShowConfig on every
 * bind. The keyword set through setKeyword is shared by all rows and applied when a row is next
 * bound. A row click first checks goods type and registration, then opens a web page whose URL
 * comes from a server request, the config's share link, or a URL built from the API base.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api.main.MainApi;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.main.bean.GoodsVO;
import com.galravel.insurance.module.main.bean.ProductUrlRequestBean;
import com.galravel.insurance.module.main.bean.ProductUrlResponseBean;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.bumptech.glide.Glide;
import com.gmfs.xs.R;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    /**
     * Held by reference, not copied, and read directly by getItemCount and onBindViewHolder, so
     * any change made by the owner needs a RecyclerView notify call before it shows.
     */
    private final List<GoodsVO> goods;
    /**
     * Null until setKeyword is called; a null or empty keyword makes highlightKeyword return the
     * title with no spans.
     */
    private String keyword;

    public GoodsAdapter(List<GoodsVO> data) {
        this.goods = data;
    }

    /**
     * Only stores the keyword; rows already on screen keep their old highlighting until they are
     * rebound.
     */
    public final void setKeyword(String key) {
        this.keyword = key;
    }

    /**
     * Colours every non-overlapping, case-sensitive occurrence of subStr in str with the accent
     * colour, scanning left to right and cutting the matched prefix off str1 after each hit.
     * Example with str "travel travel" and subStr "travel": the first hit gives a span from 0 to 6
     * and leaves " travel". The second hit is at 1 in that rest, so the span runs from 7 to 13,
     * and the now empty rest ends the loop.
     */
    private final CharSequence highlightKeyword(Context context, String str, String subStr) {
        String str1 = str;
        SpannableStringBuilder spannable = new SpannableStringBuilder(str1);
        // position of the remaining text str1 within the original text
        int offset = 0;
        if (subStr != null && subStr.length() > 0) {
            int startIndex;
            do {
                startIndex = str1.indexOf(subStr);
                if (startIndex >= 0) {
                    int endIndex = startIndex + subStr.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));
                    int spanStart = offset + startIndex;
                    // After this, offset equals the end of the match in the original text, so it
                    // serves both as the span end and as the start of the shortened str1.
                    offset += endIndex;
                    spannable.setSpan(colorSpan, spanStart, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str1 = str1.substring(endIndex);
                }
            } while (startIndex >= 0 && str1.length() > 0);
        }
        return spannable;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        GoodsVO product = goods.get(position);
        // Gson returns null for null or empty JSON. In that case the bind clears the row's views
        // and click listener, then stops.
        ShowConfig detail = new Gson().fromJson(product.getShowConfig(), ShowConfig.class);
        // The insurer name is set before the null check, so it shows even when the config cannot
        // be parsed.
        holder.getCompany().setText(product.getInsurerName());
        if (detail == null) {
            // Every view is cleared because holders are recycled and would otherwise still show
            // the previous product.
            Glide.with(holder.getLogo().getContext()).clear(holder.getLogo());
            holder.getProductName().setText("");
            holder.getDescription().setText("");
            holder.getPrice().setText("");
            holder.getTagList().setAdapter(null);
            holder.getHotTag().setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        Glide.with(holder.getLogo().getContext())
                .load(detail.getImage())
                .into(holder.getLogo());
        // requireNonNull makes a config without a title throw NullPointerException here instead of
        // rendering.
        holder.getProductName().setText(highlightKeyword(holder.getProductName().getContext(),
                Objects.requireNonNull(detail.getTitle()),
                keyword));
        holder.getDescription().setText(detail.getDesc());
        holder.getPrice().setText(detail.getPrice());

        // The layout manager and tag adapter are replaced on every bind so a recycled row never
        // keeps the previous product's tags; a null specialty list throws NullPointerException.
        holder.getTagList().setLayoutManager(new LinearLayoutManager(holder.getTagList().getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.getTagList().setAdapter(new TagAdapter(Objects.requireNonNull(detail.getSpecialty())));

        // The listener captures product and detail from this bind; the checks below run in order,
        // and the first one that matches ends the click.
        holder.itemView.setOnClickListener(v -> {
            // Goods type "1" only shows a toast and opens nothing.
            if ("1".equals(product.getGoodsType())) {
                Toast.makeText(holder.itemView.getContext(),
                        holder.itemView.getContext().getResources().getString(R.string.app_name) + "暂不支持该产品在线投保",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Only an explicit FALSE blocks the click; a null registration flag lets it go on.
            if (Boolean.FALSE.equals(product.isRegistration())) {
                Toast.makeText(holder.itemView.getContext(), "暂无展业资格，请进行执业登记",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // When product links come from the server, the URL is fetched asynchronously and the
            // activity starts only in onSuccess.
            if (ApiEnvironment.isProductLinkFromServer()) {
                MainApi mainApi = ApiManager.getInstance().getDataProvider();
                String goodsCode = product.getGoodsCode();
                String goodsType = product.getGoodsType();
                String insurerCode = product.getInsurerCode();
                String token = UserProfile.getUserProfile().getToken();
                mainApi.getProductUrl(new ProductUrlRequestBean(goodsCode, goodsType, insurerCode, token), new HttpResponseListener<ProductUrlResponseBean>() {
                    @Override
                    public void onSuccess(ProductUrlResponseBean productUrlResponseBean) {
                        Intent intent = new Intent(holder.itemView.getContext(), WebViewHasTitleActivity.class);
                        String url = productUrlResponseBean.getLink();
                        // The token read when the response arrives is appended with "?token=",
                        // while the share link stored on the config below is the bare link without
                        // it.
                        intent.putExtra("web_url", url + "?token=" + UserProfile.getUserProfile().getToken());
                        detail.setShareLink(productUrlResponseBean.getLink());
                        intent.putExtra("showConfig", detail);
                        intent.putExtra("goodsCode", detail.getGoodsCode());
                        holder.itemView.getContext().startActivity(intent);
                    }

                    @Override
                    public void onError(int errorCode, String e) {
                        // On failure only the message e is shown and no page opens.
                        Toast.makeText(holder.itemView.getContext(), e, Toast.LENGTH_SHORT).show();
                    }
                });

                return;
            }

            // Without server links, a non-empty share link from the config is opened as it is,
            // with no token added.
            if (!TextUtils.isEmpty(detail.getShareLink())) {
                Context context = holder.itemView.getContext();
                Intent intent = new Intent(context, WebViewHasTitleActivity.class);
                intent.putExtra("web_url", detail.getShareLink());
                intent.putExtra("showConfig", detail);
                holder.itemView.getContext().startActivity(intent);
                return;
            }

            // Last fallback: a redirect URL made from the API base, with goods code, goods type,
            // insurer code and the current token concatenated as query parameters.
            String url = ApiEnvironment.getApiUrl() + "toApply/v1/redirectInsurePageLink?goodsCode=" + product.getGoodsCode() + "&goodsType=" + product.getGoodsType() + "&insurerCode=" + product.getInsurerCode() + "&token=" + UserProfile.getUserProfile().getToken();
            Intent intent = new Intent(holder.itemView.getContext(), WebViewHasTitleActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("showConfig", detail);
            Context context = holder.itemView.getContext();
            if (context != null) context.startActivity(intent);
        });

        // Both branches set visibility so a recycled row never keeps an earlier label.
        if (!TextUtils.isEmpty(detail.getLabel())) {
            holder.getHotTag().setVisibility(View.VISIBLE);
            holder.getHotTag().setText(detail.getLabel());
        } else {
            holder.getHotTag().setVisibility(View.GONE);
        }
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate item_main_search without attaching to the parent, since RecyclerView adds
        // them itself.
        return GoodsViewHolder.factory.createHolder(parent);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Looks up each child view once at construction so binds need no findViewById; the casts
     * require item_main_search to hold views of these types under these ids.
     */
    public static final class GoodsViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logo;
        private final TextView company;
        private final TextView productName;
        private final TextView description;
        private final RecyclerView tagList;
        private final TextView price;
        private final TextView hotTag;

        /**
         * Private, so holders are created only through factory.
         */
        private GoodsViewHolder(View view) {
            super(view);

            View logoView = view.findViewById(R.id.iv_company);
            this.logo = (ImageView) logoView;
            View companyView = view.findViewById(R.id.tv_company);
            this.company = (TextView) companyView;
            View nameView = view.findViewById(R.id.tv_product_name);
            this.productName = (TextView) nameView;
            View descView = view.findViewById(R.id.tv_product_desc);
            this.description = (TextView) descView;
            View tagView = view.findViewById(R.id.rlv_product_tag);
            this.tagList = (RecyclerView) tagView;
            View priceView = view.findViewById(R.id.tv_product_price);
            this.price = (TextView) priceView;
            View hotTagView = view.findViewById(R.id.hotTagTextView);
            this.hotTag = (TextView) hotTagView;
        }

        public final ImageView getLogo() {
            return this.logo;
        }

        public final RecyclerView getTagList() {
            return this.tagList;
        }

        public final TextView getCompany() {
            return this.company;
        }

        public final TextView getDescription() {
            return this.description;
        }

        public final TextView getHotTag() {
            return this.hotTag;
        }

        public final TextView getProductName() {
            return this.productName;
        }

        public final TextView getPrice() {
            return this.price;
        }

        public static final class ViewHolderFactory {
            private ViewHolderFactory() {
            }

            public final GoodsViewHolder createHolder(ViewGroup parent) {
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_search, parent, false);
                return new GoodsViewHolder(contentView);
            }
        }

        /**
         * Single shared factory instance used by onCreateViewHolder.
         */
        public static final ViewHolderFactory factory = new ViewHolderFactory();
    }

    /**
     * Shows each tag string as one item in the horizontal strip of a product row.
     */
    static final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> tags;

        public TagAdapter(List<String> data) {
            this.tags = data;
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The root of the tag layout must be a TextView, because itemView is cast to TextView
            // directly.
            View view = holder.itemView;
            ((TextView) view).setText(tags.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_search_tag, parent, false);
            return new TagViewHolder(view);
        }
    }
}
