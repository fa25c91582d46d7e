/*
 * Binds a list of AppList.DATum entries to rows showing each app's name and icon, where tapping
 * the row or its button opens that app's store page. The row layout depends on the context type:
 * Exit_activity gets rv_list_item_1, every other context gets rv_list_item. Open_App first tries
 * the market scheme and falls back to the web store address when no app handles it.
 */
package com.quanotra.inbit.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanotra.inbit.Data.AppList;
import com.quanotra.inbit.R;

import java.util.List;

public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerView_Adapter.ViewHolder> {
    Context context;
    List<AppList.DATum>rv_listData;
 public RecyclerView_Adapter( Context context, List<AppList.DATum> rv_listData) {
        this.context=context;
        this.rv_listData=rv_listData;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view;
        if (context instanceof Exit_activity){
            view=inflater.inflate(R.layout.rv_list_item_1,parent,false);
        }else {
            view=inflater.inflate(R.layout.rv_list_item,parent,false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppList.DATum listData = rv_listData.get(position);
        // Selecting the text view is what lets a marquee-ellipsized name scroll, if the row layout
        // uses that ellipsize mode.
        holder.textView.setSelected(true);

        holder.textView.setText(listData.getName());
        // The launcher background drawable is shown while the icon URL loads.
        Glide.with(context).load(listData.getIcon()).placeholder(R.drawable.ic_launcher_background).into(holder.imageView);
         // Button and whole row share the same action, so either tap opens the same store page.
         holder.btn_ins.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Open_App(context,listData.getPackageName());
             }
         });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_App(context,listData.getPackageName());

            }
        });
    }



    @Override
    public int getItemCount() {
        return rv_listData.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView textView;
        public Button btn_ins;
        public RelativeLayout relativeLayout;
        ImageView cv_img;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.rv_imageView);
            btn_ins=itemView.findViewById(R.id.btn_ins);
            textView=itemView.findViewById(R.id.rv_textView);
            relativeLayout=itemView.findViewById(R.id.relativeLayout);
        }
    }
    /**
     * A device with no handler for the market scheme throws ActivityNotFoundException, which
     * switches to the web URL for the same package id, usually opened by a browser.
     */
    public void Open_App(Context context,String packageName)
    {
        try{
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));
        }
    }

}
