/*
 * Runs a keyword search for communities through ZghlMClient.searchCommunity and lists the results
 * in a RecyclerView inside a SmartRefreshLayout whose footer loads further pages. search() starts
 * again at page 1 and replaces the list through showResults, while loadMore asks for page + 1 and
 * appendResults moves page forward only when data arrives. The keyword field holds the last
 * submitted text, so resubmitting that text is refused, and the text watcher drops it when the
 * user types something new. Tapping an open entry opens ApplyKeyBuildingActivity with a
 * SelectedInfo, tapping a closed entry's contact link calls its manager, and an EVENT_FINISH event
 * closes the screen.
 */
package com.fenlanor.openui.ui.key;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.CommunityInfo;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.SearchAreaInfo;
import com.fenlanor.openui.beans.SelectedInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.ZghlUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyKeySearchActivity extends BaseActivity implements View.OnClickListener {

  private EditText searchEdit;
  private ImageView clearButton;
  private TextView searchButton;
  private RecyclerView resultRecycler;
  private CommonAdapter<SearchAreaInfo.DataSearchItem> adapter;
  private List<SearchAreaInfo.DataSearchItem> items;
  private LinearLayout emptyView;
  private ImageView backButton;
  private SmartRefreshLayout refreshLayout;
  /**
   * A first page with at least this many entries turns on load-more, and a shorter one means no
   * later page is expected; only showResults reads it.
   */
  private static final int PAGE_SIZE = 20;
  /**
   * Last page that was shown; search() resets it to 1 and only appendResults raises it.
   */
  private int page = 1;
  /**
   * Last submitted keyword; it becomes null after a failed search or an edit of the query, which
   * lets the same text be searched again.
   */
  private String keyword;

  private void loadMore() {
    // The next page is computed without touching page, so if the request fails page is unchanged
    // and the next load-more asks for the same page again, e.g. page 2 shown, page 3 fails, the
    // next try asks for 3 again.
    int queryPage = page + 1;
    ZghlMClient.getInstance().searchCommunity(keyword, queryPage, new ZghlStateListener() {
      @Override
      public void onError(int code, String message) {
        LogUtil.e("onFail");
        // The footer is stopped on both the error and success paths, so it never stays spinning.
        refreshLayout.finishLoadMore();
      }

      @Override
      public void onSuccess(int code, String message) {
        SearchAreaInfo searchAreaInfo = NetDataFormat.getDataByT(SearchAreaInfo.class, message);
        refreshLayout.finishLoadMore();
        appendResults(searchAreaInfo);
      }
    });
  }

  /**
   * Example: page 1 holds 20 items and load-more fetches page 2 with 5 items, so page becomes 2
   * and the list holds 25; load-more stays on until some page comes back empty.
   */
  private void appendResults(SearchAreaInfo searchAreaInfo) {
    List<SearchAreaInfo.DataSearchItem> apps = searchAreaInfo.getData();
    if (apps == null || apps.size() == 0) {
      // An empty page is the only thing that turns load-more off here; a short but non-empty page
      // leaves it on.
      refreshLayout.setEnableLoadMore(false);
    } else {
      if (apps != null && apps.size() > 0) {
        page++;
        items.addAll(apps);
        adapter.notifyDataSetChanged();
      }
    }
  }

  private void search() {
    // This local shadows the field; this.keyword below is the field.
    String keyword = searchEdit.getText().toString();
    if (TextUtils.isEmpty(keyword)) {
      Toast.makeText(mContext, getStringByID(R.string.please_input_keyword), Toast.LENGTH_SHORT).show();
      return;
    }
    // Refuses a repeat of the current search, so the same query is not sent twice.
    if (keyword.equals(this.keyword)) {
      Toast.makeText(mContext, getStringByID(R.string.please_input_new_keyword), Toast.LENGTH_SHORT).show();
      return;
    }
    // The field is set before the request, so pressing search again with the same text while it
    // runs is refused.
    this.keyword = keyword;
    page = 1;
    DialogProgress.showWithMessage(this, "");
    ZghlMClient.getInstance().searchCommunity(this.keyword, page, new ZghlStateListener() {
      @Override
      public void onError(int code, String message) {
        LogUtil.e("onFail");
        DialogProgress.dismissInstance();
        // Clearing the keyword after a failure lets the user retry the same text.
        ApplyKeySearchActivity.this.keyword = null;
        emptyView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onSuccess(int code, String message) {
        SearchAreaInfo searchAreaInfo = NetDataFormat.getDataByT(SearchAreaInfo.class, message);
        DialogProgress.dismissInstance();
        showResults(searchAreaInfo);
      }
    });
  }

  /**
   * Replaces the whole list with the first page, e.g. 20 results turn load-more on, while 19 turn
   * it off because no second page is expected; the empty view shows for a null or empty result.
   */
  private void showResults(SearchAreaInfo searchAreaInfo) {
    List<SearchAreaInfo.DataSearchItem> apps = searchAreaInfo.getData();
    if(apps != null && apps.size() >= PAGE_SIZE) {
      refreshLayout.setEnableLoadMore(true);
    } else {
      refreshLayout.setEnableLoadMore(false);
    }
    if(apps == null || apps.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }else{
      emptyView.setVisibility(View.GONE);
    }
    // items is the list handed to the adapter in initData, so it is refilled in place.
    items.clear();
    if (apps != null) {
      items.addAll(apps);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void setRootView() {
    setContentView(R.layout.activity_mine_apply_key_search);
    setTitle(getString(R.string.apply_key_record));
  }

  @Override
  public void initData() {
    items = new ArrayList<>();
      LinearLayoutManager layoutManager= new LinearLayoutManager(mContext);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      resultRecycler.setLayoutManager(layoutManager);
      // Binds each result; because holders are recycled, each branch sets every view and listener
      // the other branch changes.
      adapter = new CommonAdapter<SearchAreaInfo.DataSearchItem>(this, R.layout.item_search,items) {
          @Override
          protected void convert(ViewHolder holder, final SearchAreaInfo.DataSearchItem item, int position) {
            TextView nameView = holder.getView(R.id.text_name);
            nameView.setText(item.getProject_name());

            holder.setText(R.id.text_text, item.getProject_name_path());

            final TextView contactView = holder.getView(R.id.text_contact);
            TextView noOpenView = holder.getView(R.id.text_no_open);
            // Entries whose open_key_apply is "0" get a grey name, the not-open label and an
            // underlined contact link that calls the project manager.
            if(TextUtils.equals(item.getOpen_key_apply(), "0")) {
              //灰色字体，打电话
              nameView.setTextColor(getResources().getColor(R.color.black_999));
              noOpenView.setVisibility(View.VISIBLE);
              contactView.setVisibility(View.VISIBLE);
              contactView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
              // Clears any row listener left from an open entry bound earlier to this recycled
              // holder, so a closed entry's row does nothing.
              holder.getView(R.id.layout_property).setOnClickListener(null);
              contactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ZghlUtil.callPhone(item.getProject_manager_phone());
                }
              });
            }else {
              //可点击-黑色文字
              nameView.setTextColor(getResources().getColor(R.color.black_333));
              // Hides the label and link a recycled holder may still show from a closed entry.
              noOpenView.setVisibility(View.GONE);
              contactView.setVisibility(View.GONE);
              holder.setOnClickListener(R.id.layout_property, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Copies uid, name path and name into a CommunityInfo and adds the manager
                  // phone; SelectedInfo must be Parcelable or Serializable for putExtra to take it
                  // under "selectedInfo".
                  CommunityInfo communityInfo = new CommunityInfo();
                  communityInfo.setUid(item.getUid());
                  communityInfo.setProject_name_path(item.getProject_name_path());
                  communityInfo.setProject_name(item.getProject_name());

                  SelectedInfo info = new SelectedInfo();
                  info.setCommunityInfo(communityInfo);
                  info.setPhone(item.getProject_manager_phone());

                  Intent intent = new Intent(ApplyKeySearchActivity.this, ApplyKeyBuildingActivity.class);
                  intent.putExtra("selectedInfo", info);
                  startActivity(intent);
                }
              });
            }
          }
      };
      resultRecycler.setAdapter(adapter);
      refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout refreshlayout) {
            loadMore();
          }
      });
      // Pull-to-refresh is off; only the footer's load-more is used, switched on and off by
      // showResults and appendResults.
      refreshLayout.setEnableRefresh(false);
      refreshLayout.setRefreshFooter(new ClassicsFooter(this));
      refreshLayout.setHeaderHeight(60f);

  }

  @Override
  public void initView() {
      // Must run before initData, which uses the views found here.
      refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);

      resultRecycler = findViewById(R.id.apply_key_search_xrecy);
      backButton = findViewById(R.id.search_back_iv);
      searchEdit = findViewById(R.id.search_edit);
      clearButton = findViewById(R.id.search_del_input_text);
      searchButton = findViewById(R.id.search_button);
    emptyView = findViewById(R.id.search_done_view);

      backButton.setOnClickListener(this);
      searchButton.setOnClickListener(this);
      clearButton.setOnClickListener(this);
      searchEdit.addTextChangedListener(new SearchTextWatcher());
      searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's search action starts a search; returning true consumes it, other
            // actions fall through.
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
              search();
              return true;
            }
            return false;
          }
      });
  }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.search_del_input_text) {
            // Emptying the field fires afterTextChanged with empty text, which returns early, so
            // the current results stay on screen.
            searchEdit.setText("");
        }else if(id == R.id.search_button) {
          search();
        }else if(id == R.id.search_back_iv) {
          finish();
        }
    }

  @Override
  public boolean hasEventBus() {
    return true;
  }

  /**
   * Closes this screen when ApplyKeySuccessActivity posts EVENT_FINISH after an application is
   * submitted.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventBusBean bean) {
    if(bean.getCode() == ZgUIEventConstants.EVENT_FINISH) {
      finish();
    }
  }

  private class SearchTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      String text = s.toString();
      // Empty text, or text equal to the current keyword, changes nothing.
      if(TextUtils.isEmpty(text) || text.equals(keyword)) {
        return;
      }
      // Once the user types new text over shown results, the list is cleared and the keyword
      // dropped; with an empty list the keyword is kept, e.g. a search for "abc" with no results
      // still refuses "abc" after editing and retyping it.
      if(items.size() != 0) {
        keyword = null;
        items.clear();
        adapter.notifyDataSetChanged();
      }
    }
  }

}
