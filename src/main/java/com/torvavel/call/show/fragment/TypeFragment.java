/*
 * Shows one category of images as a two-column staggered grid, with the category chosen by the
 * type argument. A tapped image is stored and checked against the storage permission. It is then
 * handed to the TabClickListener, either at once or after the user agrees in a dialog and the
 * permission request succeeds. loadData fills the list on a background thread and pushes it to the
 * adapter on the UI thread.
 */
package com.torvavel.call.show.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.StagAdapter;
import com.torvavel.call.show.entity.ImageModel;
import com.torvavel.call.show.util.MyPermissionsUtils;
import com.torvavel.call.show.util.TabClickListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends AdFragment {

     @BindView(R.id.list1)
     RecyclerView list1;
     private int type;
     private String fileName = "个性";
     private TabClickListener tabClickListener;
     /**
      * Holds the last tapped image so that the permission callback, which runs later, still
      * forwards the right one.
      */
     private String clickedImage;
     private StagAdapter stagAdapter;
     private List<String> models = new ArrayList<>();

     public void setOrderClickListener(TabClickListener tabClickListener) {
          this.tabClickListener = tabClickListener;
     }

     /**
      * type and fileName go into the arguments Bundle and survive recreation; the listener is set
      * only on the instance, which is why every use of it checks for null.
      */
     public static TypeFragment getInstance(int type, String fileName, TabClickListener tabClickListener) {
          TypeFragment frament = new TypeFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("type", type);
          bundle.putString("fileName", fileName);
          frament.setArguments(bundle);
          frament.setOrderClickListener(tabClickListener);
          return frament;
     }


     @Override
     protected void init() {
          // getArguments is expected to be non-null, as it is for instances built by getInstance.
          type = getArguments().getInt("type");
          fileName = getArguments().getString("fileName");
          stagAdapter = new StagAdapter();
          list1.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
          list1.setAdapter(stagAdapter);
          stagAdapter.setOnItemClickListener((adapter, view, position) -> {

               clickedImage = stagAdapter.getItem(position);
               // When the permission is already held, the tap goes straight to the listener with
               // no dialog.
               if (XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE)) {
                    if (tabClickListener != null) {
                         tabClickListener.click(clickedImage);
                    }
               } else {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                       .setTitle("授权提醒：使用该功能需要以下权限：")
                       .setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容")
                       .addAction("否", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                 dialog.dismiss();
                            }
                       })
                       .addAction("是", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                 // The listener is called only from the callback given to
                                 // requestPermissionsTurn; choosing the other action just closes
                                 // the dialog.
                                 MyPermissionsUtils.requestPermissionsTurn(mActivity, () -> {
                                            if (tabClickListener != null) {
                                                 tabClickListener.click(clickedImage);
                                            }
                                       }
                                       , new String[]{Permission.MANAGE_EXTERNAL_STORAGE});
                                 dialog.dismiss();
                            }
                       })
                       .show();
               }
          });
          loadData();
     }

     private void loadData() {
          // 在后台线程加载图片列表，再回到主线程刷新
          list1.post(new Thread(() -> {
               // A type outside 0 to 3 leaves models as its initial empty list.
               switch (type) {
                    case 0:
                         models = ImageModel.getDatas();
                         break;
                    case 1:
                         models = ImageModel.getDatas2();
                         break;
                    case 2:
                         models = ImageModel.getDatas3();
                         break;
                    case 3:
                         models = ImageModel.getDatas4();
                         break;
               }
               mActivity.runOnUiThread(() -> {
                    // The adapter is touched only back on the UI thread, after models has been
                    // replaced.
                    stagAdapter.setNewInstance(models);
               });
          })::start);
     }

     @Override
     protected int getLayoutId() {
          return R.layout.fragment_type;
     }
}
