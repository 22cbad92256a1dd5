/*
 * Shows the files of a piccache folder on external storage as a two-column grid, highest numeric
 * name first, and switches between that grid and a placeholder when the folder is empty. initView
 * builds an empty list, the adapter over it and the grid, then registers with EventBus. initData
 * and a sticky "haveDraw" string event both call loadXiangao, which rereads the folder and refills
 * that same list in place. The edit button flips its label and the public static isEdit flag, then
 * refreshes the adapter. The settings button opens the set activity. The EventBus registration is
 * undone in onDestroy.
 */
package com.quaranor.view.me;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.R;
import com.quaranor.adapters.me.MeRvAdapter;
import com.quaranor.base.BaseFragment;
import com.quaranor.index;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.me.LocalBean;
import com.quaranor.set;
import com.quaranor.tool.MyUtils;
import com.quaranor.utils.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment {


    @BindView(R.id.me_rv)
    RecyclerView meRv;
    @BindView(R.id.me_set)
    ImageButton meSet;
    @BindView(R.id.me_edit)
    TextView meEdit;
    @BindView(R.id.nopicture_ll)
    LinearLayout nopictureLl;
    /**
     * Built once when the fragment is created; the trailing slash lets dir + name form a file
     * path.
     */
    private String dir = index.getSDPath() + "/piccache/";

    /**
     * This exact object is given to the adapter, so it must be cleared and refilled rather than
     * replaced, or the grid stops seeing updates.
     */
    private ArrayList<LocalBean> localList;
    /**
     * Static, so the value is shared across instances and outlives a single fragment; initView and
     * an empty folder reset it to false.
     */
    public static boolean isEdit;
    private File[] list;
    private MeRvAdapter meRvAdapter;

    @Subscribe(sticky = true)
    public void onEvent(String s) {
        if (s.equals("haveDraw")) {
            Log.e("havedraw", "onEvent: " + s);
            initData();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        isEdit = false;
        localList = new ArrayList<>();
        meRvAdapter = new MeRvAdapter(localList);
        // The column count of 2 must match the first argument of the spacing decoration below.
        meRv.setLayoutManager(new GridLayoutManager(context, 2));
        meRv.setAdapter(meRvAdapter);
        meRv.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        // Paired with unregister in onDestroy; registered last, as a sticky "haveDraw" arrives at once.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.me_edit, R.id.me_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_edit:
                // The label text itself holds the mode: "编辑" means not editing, and any other text
                // is treated as editing, so a tap switches back.
                if (meEdit.getText().toString().equals("编辑")) {
                    meEdit.setText("完成");
                    isEdit = true;
                } else {
                    meEdit.setText("编辑");
                    isEdit = false;
                }
                if (meRvAdapter != null) {
                    meRvAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.me_set:
                set();
                break;
        }
    }

    public void set() {
        startActivity(new Intent(context, set.class));
        // Called right after startActivity so the zoom animations apply to that transition.
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    @Override
    protected void initData() {
        loadXiangao();
    }


    public void loadXiangao() {
        File file = new File(dir);
        if (file.exists()) {
            list = file.listFiles();
            // Sorting is skipped for zero or one entry, since there is nothing to order.
            if (list != null && list.length > 1) {
                // Files are named by number; the highest number comes first
                Arrays.sort(list, new Comparator<File>() {
                    // Descending by integer value: for names "3" and "12", n1 = 3 and n2 = 12, so
                    // it returns 1 and "12" sorts before "3". A name that does not parse compares
                    // equal to every other name.
                    public int compare(File f1, File f2) {
                        try {
                            int n1 = Integer.parseInt(f1.getName());
                            int n2 = Integer.parseInt(f2.getName());
                            if (n2 > n1) return 1;
                            else if (n2 < n1) return -1;
                            else return 0;
                        } catch (Throwable t) { return 0;}
                    }
                });
            }
        } else list = new File[]{};

        if (list == null) list = new File[]{};

        // Both branches add the same entries; clearing is needed only when stale entries from an
        // earlier load exist.
        if (localList != null && !localList.isEmpty()) {
            localList.clear();
            for (int i = 0; i < list.length; i++) {
                // Each row keeps the time text that MyUtils.getTime builds from the file's
                // last-modified milliseconds, the full path and the bare file name.
                String time = MyUtils.getTime(list[i].lastModified());
                String name = list[i].getName();
                String imagePath = dir + name;
                localList.add(new LocalBean(time, imagePath, name));
            }
        } else {
            for (int i = 0; i < list.length; i++) {
                String time = MyUtils.getTime(list[i].lastModified());
                String name = list[i].getName();
                String imagePath = dir + name;
                if (localList != null) {
                    localList.add(new LocalBean(time, imagePath, name));
                } else {
                    localList = new ArrayList<>();
                    localList.add(new LocalBean(time, imagePath, name));
                }
            }
        }
        // On an empty folder the label goes back to "编辑", edit mode ends and the edit button is
        // hidden, so the placeholder is all that shows.
        if (localList != null) {
            if (localList.isEmpty()) {
                if (meEdit.getText().toString().equals("完成")) meEdit.setText("编辑");
                isEdit = false;
                meEdit.setVisibility(View.GONE);
                nopictureLl.setVisibility(View.VISIBLE);
                meRv.setVisibility(View.GONE);
            } else {
                meEdit.setVisibility(View.VISIBLE);
                nopictureLl.setVisibility(View.GONE);
                meRv.setVisibility(View.VISIBLE);
            }
        }
        // meRvAdapter is created in initView, so loadXiangao depends on initView having run first.
        meRvAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected IPersenter createPersenter() {
        // No presenter is used by this fragment.
        return null;
    }

    @Override
    public void showErrMsg(String message) {

    }


}
