/*
 * Shows a list of electronic contracts in a dialog and opens a tapped contract in a PDF preview
 * route. The dialog and its adapter share one list reference: initViews hands the current list to
 * a new ContractAdapter, and setContracts later swaps in a new list through updateContracts on a
 * delayed post. Tapping a row checks the end of the contract URL and either navigates with the URL
 * and name or shows a toast, while the close button dismisses the dialog.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.module.setting.javabean.Contract;
import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.gmfs.xs.R;

import java.util.ArrayList;
import java.util.List;

public class ContractDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private RecyclerView contractList;
    /**
     * Starts empty so the adapter built in initViews has a non-null list even if setContracts was
     * never called.
     */
    List<Contract> contracts = new ArrayList<>();
    /**
     * Created only in initViews, so code that reaches it before the view is built sees null.
     */
    ContractAdapter adapter;

    /**
     * The title goes into the arguments Bundle under "confirmTitle"; nothing in this class reads
     * it back.
     */
    public static ContractDialog newInstance(String confirmTitle) {
        ContractDialog dialog = new ContractDialog();
        Bundle args = new Bundle();
        args.putString("confirmTitle", confirmTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void initViews(View view) {
        closeButton = view.findViewById(R.id.ivClose);
        contractList = view.findViewById(R.id.rv_contract);

        closeButton.setOnClickListener(this);
        adapter = new ContractAdapter(contracts);
        contractList.setAdapter(adapter);

    }

    /**
     * Replaces the field at once, but the adapter receives the list only 200 ms later through a
     * Handler on the calling thread's looper, so initViews must have created the adapter by then.
     * A null list changes the field and leaves the adapter showing its previous rows.
     */
    public void setContracts(List<Contract> contracts) {
        this.contracts = contracts;
        if (contracts != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.updateContracts(contracts);
                    adapter.notifyDataSetChanged();
                }
            }, 200);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        // Every click routed here, which is only the close button, dismisses the dialog.
        dismiss();
    }

    public static class ContractViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ContractViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    public static class ContractAdapter extends RecyclerView.Adapter<ContractViewHolder> {

        List<Contract> contracts = new ArrayList<>();

        /**
         * Keeps the caller's list by reference, so later changes to that list appear after the
         * next notify.
         */
        public ContractAdapter(List<Contract> contracts) {
            this.contracts = contracts;
        }

        @Override
        public void onBindViewHolder(@NonNull final ContractViewHolder holder, int position) {
            holder.nameView.setText(contracts.get(position).getElecContractName());
        }

        @NonNull
        @Override
        public ContractViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            final ContractViewHolder holder = new ContractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_mycontact, null));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition yields NO_POSITION while a row is being removed or the
                    // data changed before layout; the early return avoids indexing with -1.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only a URL whose text ends in "pdf" is opened, case-sensitive: ".../a.pdf"
                    // navigates, ".../a.PDF" or ".../a.html" gets the invalid-link toast.
                    // greenChannel makes this navigation skip ARouter interceptors.
                    if (contracts.get(position).getElecContractUrl().endsWith("pdf")) {
                        ARouter.getInstance()
                                .build("/main/previewPDF")
                                .greenChannel()
                                .withString("ppt_content_str", contracts.get(holder.getAdapterPosition()).getElecContractUrl())
                                .withString("ppt_title", contracts.get(holder.getAdapterPosition()).getElecContractName())
                                .navigation();
                    } else {
                        Toast.makeText(parent.getContext(), "链接不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return holder;
        }

        /**
         * Swaps the list reference and refreshes every row; setContracts calls it after its delay.
         */
        public void updateContracts(List<Contract> contracts) {
            this.contracts = contracts;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return contracts.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mycontract;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
