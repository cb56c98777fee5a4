/*
 * Holds the data binding for a goods item and a Broccoli placeholder helper. At construction the
 * helper is registered over the cover, name, company, detail, tag and price views in the
 * placeholder color. Callers use the getters to fill the binding and to show or remove
 * placeholders.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.binding.GoodsItemBaseBinding;
import com.galravel.insurance.util.CommonUtilsKt;
import com.gmfs.xs.R;

import me.samlss.broccoli.Broccoli;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    private final Broccoli placeholderHelper = new Broccoli();
    private GoodsItemBaseBinding binding;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // The item layout must be a data-binding layout of this binding type, or the cast fails.
        binding = (GoodsItemBaseBinding) DataBindingUtil.bind(itemView);

        // add all views to placeholder
        CommonUtilsKt.addPlaceholders(placeholderHelper, R.color.place_holder_color,
                itemView.findViewById(ViewIds.cover),

                itemView.findViewById(ViewIds.productNameText),
                itemView.findViewById(ViewIds.companyText),
                itemView.findViewById(ViewIds.detailTextView),

                itemView.findViewById(ViewIds.tagLayout),

                itemView.findViewById(ViewIds.priceTextView)
        );
    }

    public final Broccoli getPlaceholderHelper() {
        return placeholderHelper;
    }

    public final GoodsItemBaseBinding getBinding() {
        return binding;
    }
}
