/*
 * Lists camera events for a time window and a set of camera numbers, with pull-to-refresh, a
 * filter bottom dialog, and taps that open archive playback or an event detail screen. onCreate
 * builds the views, registers listeners, seeds the camera list from the "number" extra and asks
 * the view model for events from STEP_MILLS before now up to now. The observer set up in
 * initObserve pushes each published list into the adapter, stops the spinner and toggles the empty
 * layout. The calendars and cameras fields hold the current filter, which is shared by the dialog
 * results, refresh and the dialog defaults.
 */
package ru.sybetra.smarthome.events.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.sybetra.authmodule.Models.NotificationModel;
import ru.sybetra.authmodule.UserManager;
import ru.sybetra.smarthome.BaseActivity;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.databinding.ActivityCamerasAffectBinding;
import ru.sybetra.smarthome.events.adapter.CamerasEventAdapter;
import ru.sybetra.smarthome.events.adapter.CamerasEventViewHolder;
import ru.sybetra.smarthome.events.fragments.FilterCamerasBottomDialog;
import ru.sybetra.smarthome.events.viewModel.CamerasEventViewModel;
import ru.sybetra.smarthome.helpers.UtilsUI;
import ru.sybetra.smarthome.helpers.extension.Inset;
import ru.sybetra.smarthome.helpers.extension.InsetterUtilsKt;
import ru.sybetra.smarthome.player.PlayerActivity;
import ru.sybetra.smarthomemodule.Callback;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

public class CamerasEventActivity extends BaseActivity implements CamerasEventViewHolder.ISHClick, Callback.Result, SwipeRefreshLayout.OnRefreshListener {

    ActivityCamerasAffectBinding binding;
    private CamerasEventViewModel viewModel;
    private CamerasEventAdapter adapter;
    /**
     * Start at index 0 and end at index 1 of the filter window. Both null means no window was
     * chosen, and onRefresh then uses the default window.
     */
    private Calendar[] calendars = new Calendar[2];
    /**
     * Camera numbers sent with every load. A filter result replaces this list, while a reset keeps
     * it.
     */
    private List<String> cameras = new ArrayList<>();
    private MutableLiveData<List<NotificationModel>> itemsLiveData = new MutableLiveData<>();

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added. The
     * "number" extra becomes the only entry of cameras in onCreate.
     */
    public static void startActivity(String number) {
        Intent intent = new Intent(BaseApp.getInstance(), CamerasEventActivity.class);
        intent.putExtra("number", number);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }

    public static void startActivity() {
        Intent intent = new Intent(BaseApp.getInstance(), CamerasEventActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in place when the layout is inflated.
        setTheme(BaseApp.getInstance().getCurrentTheme());
        super.onCreate(savedInstanceState);
        binding = ActivityCamerasAffectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        setListeners();
        String camNumber = getIntent().getStringExtra("number");
        cameras.add(camNumber);
        binding.cvFilterButton.setVisibility(View.VISIBLE);
        // Default window: the start is the current time minus STEP_MILLS and the end is the
        // current time. loadData turns the spinner on before the observer exists; LiveData gives a
        // newly added observer its latest value, so a result posted earlier still arrives.
        loadData(null, (System.currentTimeMillis() - CamerasEventViewModel.STEP_MILLS), System.currentTimeMillis(), cameras);
        initObserve();
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        adapter = new CamerasEventAdapter(this);
        // Created with new rather than through a ViewModelProvider, so each onCreate gets a fresh
        // view model and no earlier results.
        viewModel = new CamerasEventViewModel();

        binding.rv.setAdapter(adapter);
        binding.swipeContainer.setOnRefreshListener(this);
        // The same primary color is given three times, so the refresh spinner shows a single
        // color.
        binding.swipeContainer.setColorSchemeColors(UtilsUI.getPrimaryColor(this), UtilsUI.getPrimaryColor(this), UtilsUI.getPrimaryColor(this));
        binding.toolbar.setTitle(getString(R.string.nav_events));
        setSupportActionBar(binding.toolbar);
        addBackButton();
        // Lets rows scroll into the bottom inset padding added just below instead of being clipped
        // at it.
        binding.rv.setClipToPadding(false);
        InsetterUtilsKt.setSystemBarPaddings(this, binding.appbar);
        InsetterUtilsKt.setSystemBarPaddings(this, binding.rv, new Inset.Bottom(8));
        InsetterUtilsKt.setSystemBarMargins(this, binding.clFilterFab, new Inset.Bottom(8));
    }

    private void setListeners() {
        binding.cvFilterButton.setOnClickListener(v -> showFilterDialog());
        // Both listeners use this activity as lifecycle owner, so dialog results are delivered
        // only while it is at least started.
        setFilterResultListener();
        setResetFilterResultListener();
    }

    private void setFilterResultListener() {
        getSupportFragmentManager().setFragmentResultListener(
                FilterCamerasBottomDialog.REQUEST_FILTER,
                this,
                (requestKey, result) -> {
            // The dialog returns the Calendar array and camera list as Serializable values.
            // Storing them here makes later refreshes and the next dialog reuse the chosen filter.
            calendars = (Calendar[]) result.getSerializable(FilterCamerasBottomDialog.CONSTANT_TIMES);
            cameras = (List<String>) result.getSerializable(FilterCamerasBottomDialog.CONSTANT_CAMERAS);
            loadData(null, calendars[0].getTimeInMillis(), calendars[1].getTimeInMillis(), cameras);
        });
    }

    private void setResetFilterResultListener() {
        getSupportFragmentManager().setFragmentResultListener(
                FilterCamerasBottomDialog.REQUEST_RESET_FILTER,
                this,
                (requestKey, result) -> {
            // A fresh array of nulls makes onRefresh fall back to the default window; the camera
            // list is left as the last filter set it.
            calendars = new Calendar[2];
            loadData(null, (System.currentTimeMillis() - CamerasEventViewModel.STEP_MILLS), System.currentTimeMillis(), cameras);
        });
    }
    private void showFilterDialog() {
        FilterCamerasBottomDialog filterCamerasBottomDialog = new FilterCamerasBottomDialog();
        // Passes the current window and cameras to the dialog as its defaults.
        filterCamerasBottomDialog.setDefaultArguments(calendars, cameras);
        filterCamerasBottomDialog.show(getSupportFragmentManager(), null);
    }

    private void addBackButton() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_button);
        // Tints the drawable just installed by setNavigationIcon, so the order of these two calls
        // matters.
        binding.toolbar.getNavigationIcon().setTint(UtilsUI.getPrimaryColor(this));
        binding.toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    private void showEmptyLayout(boolean empty) {
        if(empty) {
            binding.llEmptyLayout.setVisibility(View.VISIBLE);
            binding.rv.setVisibility(View.GONE);
        } else {
            binding.llEmptyLayout.setVisibility(View.GONE);
            binding.rv.setVisibility(View.VISIBLE);
        }
    }

    private void initObserve() {
        viewModel.getEventList().observe(this, baseEvents -> {
            adapter.setList(baseEvents);
            binding.swipeContainer.setRefreshing(false);
            // An empty list hides the RecyclerView and shows the empty layout; any non-empty list
            // reverses that.
            if(baseEvents.size()==0) {
                showEmptyLayout(true);
            } else {
                showEmptyLayout(false);
            }
        });
    }

    /**
     * Turns the spinner on, and the observer turns it off when a list arrives. Every call in this
     * class passes null as nextKey.
     */
    private void loadData(String nextKey, Long startDate, Long endDate, List<String> cameras) {
        binding.swipeContainer.setRefreshing(true);
        viewModel.loadUCamsEvents(nextKey, startDate, endDate, cameras);
    }

    @Override
    public void OnClick(BaseEvent item) {
        // A "motion_alarm" event opens archive playback, but only if the archive has footage at
        // the event time; any other type opens the detail screen.
        if (item.getType().equals("motion_alarm")) {
            UcamsManager.get().withCameras().hasArchiveAtTime(UserManager.get().getActiveUser().getLogin(), item.getCameraNumber(), item.getTime(), new ru.sybetra.ucamsmodule.Callback.CallbackIs() {
                @Override
                public void onError(int code, String message) {
                    UtilsUI.CoolToast(message.isEmpty() ? getString(R.string.error) : message, Toast.LENGTH_LONG);
                }

                @Override
                public void onSuccess(boolean has) {
                    // Playback or the no-archive toast is run from a Runnable posted to BaseApp's
                    // handler rather than inside the callback itself.
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (has)
                                PlayerActivity.startArchFromTime(item.getCameraNumber(), item.getTime());
                            else
                                UtilsUI.CoolToast(getString(R.string.no_arch_for_event), Toast.LENGTH_LONG);
                        }
                    });
                }
            });
        } else {
            // A tap on an event with no full screenshot does nothing.
            if(item.getFullScreenshot() == null)
                return;
            CameraModel model = UcamsManager.get().withCameras().getCameraByNumber(item.getCameraNumber());
            Bundle args = new Bundle();
            // Builds the preview only when the camera is found, as protocol + ":" + screenshot +
            // "?token=" + live token; for example P, S and T give "P:S?token=T". Otherwise the
            // detail screen gets no "preview" extra.
            if (model != null) {
                args.putString("preview", item.getProtocol() + ":" + item.getFullScreenshot() + "?token=" + model.getTokenLive());
            }
            args.putLong("time", item.getTime());
            // The id and the camera number are passed as strings.
            args.putString("id", String.valueOf(item.getId()));
            args.putString("camNumber", String.valueOf(item.getCameraNumber()));
            Intent intent = new Intent(this, SkudHistoryDetailActivity.class);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    @Override
    public void OnSuccess() {

    }

    @Override
    public void OnFail(int code, String msg) {

    }

    @Override
    public void onRefresh() {
        // The filter window is used only when both ends are set; otherwise the default window
        // ending at the current time is loaded.
        if (calendars[0] != null && calendars[1] != null) {
            loadData(null, calendars[0].getTimeInMillis(), calendars[1].getTimeInMillis(), cameras);
        } else {
            loadData(null, (System.currentTimeMillis() - CamerasEventViewModel.STEP_MILLS), System.currentTimeMillis(), cameras);
        }
    }
}
