/*
 * Shows the saved creations from the local database as a two-column staggered grid and lets the
 * user play or delete each one. onCreateView first deletes rows whose file no longer exists, then
 * shows or hides the empty-list text from the row count, and only 100 ms later builds
 * CreationAdapter. The adapter keeps its own open cursor over the creation rows, and each bind
 * moves it to the row's position. Tapping a card opens PlayerActivity and finishes the host
 * activity. Deleting asks for confirmation, then refresh() swaps in a fresh cursor, and onDestroy
 * closes whatever cursor the adapter holds last.
 */
package com.quanotra.inbit.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.activity.CreationActivity;
import com.quanotra.inbit.activity.PlayerActivity;
import com.quanotra.inbit.other.DatabaseManager;

import java.io.File;

public class FragmentCreations extends Fragment {
    public RecyclerView recyclerView;
    public CreationAdapter adapter;
    public TextView TvNoCreations;
    public DatabaseManager manager;

    /**
     * The argument bundle is empty, so a fragment made here behaves the same as one made with the
     * constructor.
     */
    public static FragmentCreations newInstance() {
        Bundle args = new Bundle();
        FragmentCreations fragment = new FragmentCreations();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_creations, container, false);
        // The manager has to exist before checkcreationfiles and checkcreation run below, since
        // both query through it.
        manager = new DatabaseManager(getContext());

        getIDs(rootView);
        // Stale rows are removed before counting, so a table whose files were all deleted
        // elsewhere still shows the empty text instead of an empty grid.
        checkcreationfiles();
        checkcreation();

        // The Handler is built on the main thread inside onCreateView, so setrecycler also runs on
        // the main thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the user has left within the 100 ms and no activity is left.
                if (getActivity() != null)
                    setrecycler();
            }
        }, 100);


        return rootView;
    }

    public void setrecycler() {
        // Converts 1 dp to pixels for the adapter's margin; for example, a display density of 2.0
        // gives 2 px.
        int dp_margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getActivity().getResources().getDisplayMetrics());
        adapter = new CreationAdapter(getActivity(), dp_margin);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    private void getIDs(View view) {
        recyclerView = view.findViewById(R.id.creation_recycler);
        TvNoCreations = view.findViewById(R.id.creation_no_text);
    }

    /**
     * Opens a separate cursor only to count the rows; zero rows makes the no-creations text
     * visible, and the cursor is closed straight away.
     */
    public void checkcreation() {
        Cursor cursor = manager.getcreation();
        if (cursor.getCount() > 0) {
            TvNoCreations.setVisibility(View.GONE);
        } else {
            TvNoCreations.setVisibility(View.VISIBLE);
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Backs the grid directly with a database cursor: getItemCount is the cursor's row count, so
     * the cursor must stay open for as long as the list can lay out.
     */
    public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {
        public Context context;
        public Cursor cursor;
        public AlertDialog dialog;
        /**
         * Starts true and is cleared by the first scroll-state change the listener below receives.
         */
        public boolean on_attach = true;
        DatabaseManager manager;
        public int margin;

        /**
         * Uses its own DatabaseManager and cursor, separate from the fragment's, and keeps that
         * cursor open until refresh replaces it or the fragment's onDestroy closes it.
         */
        public CreationAdapter(Context context, int margin) {
            manager = new DatabaseManager(context);
            cursor = manager.getcreation();
            this.margin = margin;
            this.context = context;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false);
            return new Holder(view);
        }


        /**
         * Records the position with insertanims before animating, so the checkanims test at the
         * end of onBindViewHolder skips the fade the next time this position is bound. The view
         * fades in from 0 through 0.5 to 1 over 500 ms.
         */
        private void setAnimation(View viewToAnimate, int position) {
            manager.insertanims(position);
            if (on_attach) {
            }
            viewToAnimate.setAlpha(0);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fade_In = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0f, 0.5f, 1f);
            ObjectAnimator fade_Out = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0f);
            fade_Out.start();
            fade_In.setDuration(500);
            animatorSet.play(fade_In);
            fade_In.start();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Any scroll-state change, including the first drag, marks the adapter as no longer in
            // its initial attach.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    Log.d("tag", "onScrollStateChanged: Called " + newState);
                    on_attach = false;
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {
            // The getString calls below read whichever row the shared cursor is on, so it is moved
            // to this item first.
            cursor.moveToPosition(position);
            holder.CardText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            if (AndroidPlugin.isValidContextForGlide(context)) {
                Glide.with(context).load(R.drawable.play).into(holder.ivdownload);
            }

            // Card colours cycle through six shades by position; for example, position 7 gives 7 %
            // 6 = 1 and so uses home_cat_2.
            switch (position % 6) {
                case 0:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));
                    break;

                case 1:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    break;

                case 2:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    break;

                case 3:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    break;

                case 4:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_5));
                    break;

                case 5:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_6));
                    break;
            }


            // Column 2 holds the file path, used here as the thumbnail source, and column 1 holds
            // the display name.
            Glide.with(context).load(cursor.getString(2)).into(holder.ivthumb);
            holder.themename.setText(cursor.getString(1));
            holder.themename.setSelected(true);

            holder.ivdownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cursor has moved on to other rows since this item was bound, so the
                    // captured position is re-selected before reading.
                    cursor.moveToPosition(position);
                    File file = new File(cursor.getString(cursor.getColumnIndex("filepath")));
                    // The existence check reads the "filepath" column by name, while the extra
                    // passed to the player reads column 2.
                    if (file.exists()) {
                        Intent i = new Intent(context, PlayerActivity.class);
                        i.putExtra("filepath", cursor.getString(2));
                        i.putExtra("creation", 0);
                        AndroidPlugin.oncreation = true;
                        // Only every third position (0, 3, 6 and so on) adds the "ads" extra.
                        if (position % 3 == 0) {
                            i.putExtra("ads", 0);
                        }
                        // Finishing the host relies on the cast below, so this adapter works only
                        // when its context is a CreationActivity; any other context throws
                        // ClassCastException.
                        context.startActivity(i);
                        ((CreationActivity) context).finish();
                    } else {
                        // When the file is gone, tapping play drops its row and reloads the list
                        // instead of opening the player.
                        manager.deletecreation(cursor.getString(cursor.getColumnIndex("filepath")));
                        refresh();
                    }
                }
            });

            holder.delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon stays unclickable until one of the dialog's buttons re-enables it.
                    holder.delete_icon.setClickable(false);
                    deletevideo(position,holder);
                }
            });

            // Opens the player the same way as the play icon, but without checking that the file
            // exists and without the "ads" extra.
            holder.CardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cursor.moveToPosition(position);
                    Intent i = new Intent(context, PlayerActivity.class);
                    i.putExtra("filepath", cursor.getString(2));
                    i.putExtra("creation", 0);
                    AndroidPlugin.oncreation = true;
                    // The adapter's cursor stays open, since the list may still lay out until the
                    // host is destroyed; onDestroy closes it. The host activity is finished right
                    // after the player starts.

                    context.startActivity(i);
                    ((CreationActivity) context).finish();
                }
            });

            // Fades in only positions that checkanims has not yet recorded; setAnimation records
            // each one as it runs.
            if (!manager.checkanims(position))
                setAnimation(holder.itemView, position);

        }

        /**
         * Moves the cursor to the item, then shows a confirmation dialog whose Yes button deletes
         * the file at column 2 and its row.
         */
        public void deletevideo(final int position,final Holder holder) {
            cursor.moveToPosition(position);
            // Reduces to "no dialog yet, or the last one is no longer showing"; while one is
            // showing, no second dialog opens.
            if (dialog == null || dialog != null && !dialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle("Delete Creation")
                        .setCancelable(false)
                        .setMessage("Are you sure you want to delete this creation?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // The file is deleted first, then its row by the same path,
                                    // then the list reloads; a file that will not go keeps its row.
                                    // An IndexOutOfBoundsException is swallowed, and the icon is
                                    // re-enabled either way.
                                    if (new File(cursor.getString(2)).exists() && !new File(cursor.getString(2)).delete()) {
                                        // The row is kept and the icon re-enabled, so the user can
                                        // try again.
                                        Toast.makeText(context, "Delete Failed", Toast.LENGTH_SHORT).show();
                                        holder.delete_icon.setClickable(true);
                                        return;
                                    }
                                    Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
                                    // Also reached when the file was already missing: exists() is
                                    // false, so the whole condition is false and only the row is
                                    // deleted.
                                    manager.deletecreation(cursor.getString(2));
                                    refresh();

                                } catch (IndexOutOfBoundsException e) {

                                }
                                holder.delete_icon.setClickable(true);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                holder.delete_icon.setClickable(true);
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert);
                dialog = builder.create();
                dialog.show();
            }
        }

        /**
         * Re-runs checkcreation so the empty text matches the new row count, then closes the old
         * cursor before querying a new one, so getItemCount and later binds see the current table.
         */
        public void refresh() {
            checkcreation();
            if (cursor != null)
                cursor.close();
            cursor = manager.getcreation();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return cursor.getCount();
        }

        /**
         * Looks up each child view once per inflated item so that binds only set content.
         */
        public class Holder extends RecyclerView.ViewHolder {
            LinearLayout CardText;
            TextView themename;
            ImageView ivdownload, ivthumb;

            CardView CardMain, CardMiddle;
            ImageView delete_icon;


            public Holder(@NonNull View itemView) {
                super(itemView);

                CardText = itemView.findViewById(R.id.theme_name_relative);
                ivdownload = itemView.findViewById(R.id.theme_download_image);
                ivthumb = itemView.findViewById(R.id.theme_thumb_image);
                themename = itemView.findViewById(R.id.theme_video_name);

                CardMain = itemView.findViewById(R.id.theme_root_card);
                CardMiddle = itemView.findViewById(R.id.theme_middle_card);
                delete_icon = itemView.findViewById(R.id.delete_icon);

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Walks every creation row and deletes the ones whose "filepath" no longer exists on disk. An
     * empty table makes moveToFirst false, so nothing is deleted.
     */
    public void checkcreationfiles() {
        Cursor cursor;
        cursor = manager.getcreation();
        if (cursor.moveToFirst()) {
            do {
                File file = new File(cursor.getString(cursor.getColumnIndex("filepath")));
                if (!(file.exists())) {
                    manager.deletecreation(cursor.getString(cursor.getColumnIndex("filepath")));
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The adapter is still null when the fragment is destroyed before the delayed setrecycler
     * runs, which is why it is checked first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.cursor.close();
    }
}
