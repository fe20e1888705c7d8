/*
 * Hosts the main screen: a three-page ViewPager2 driven by a bottom navigation bar, with a
 * page-change callback keeping the checked menu item in step with the current page. onCreateView
 * inflates the layout and finds the views, then onViewCreated wires them up. It also registers a
 * receiver that sends the user to the splash screen on a "NEED_RELOGIN" broadcast and replays the
 * activity's last intent, and onDestroy unregisters that receiver. updateData drives the unread
 * badge on the city item, and goToPage lets callers jump to a page by notification type.
 */
package ru.sybetra.smarthome.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import ru.sybetra.authmodule.Models.NotificationModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.NavigationMainKt;
import ru.sybetra.smarthome.NavigationSplashKt;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.aboutNew.presenter.WhatsNewActivity;
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment;
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum;

public class MainFragment extends NotificationBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private BottomNavigationView bottomNav;
    private ViewPager2 viewPager;
    private MainFragmentViewModel viewModel;
    private View view;
    /**
     * Kept as a field so the same instance that is registered in onViewCreated can be unregistered
     * in onDestroy.
     */
    private final BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NavigationSplashKt.navigateToSplash(MainFragment.this);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        bottomNav = view.findViewById(R.id.bottom_navigation);
        viewPager = view.findViewById(R.id.vp);
        // Registers this fragment as a change listener on the shared preferences held by BaseApp.
        BaseApp.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMainActivity().setTitleText(null).showBackButton(false).hideToolbar(true);
        viewModel = new ViewModelProvider(this).get(MainFragmentViewModel.class);
        viewModel.getServices();
        initViews();
        registerReloginReceiver();
        ((MainActivity) requireActivity()).showRateDialog();
        getMainActivity().showWait(false);
        // Opens the what's-new screen 2000 ms later. The isAdded check stops requireActivity,
        // which would throw, from running if the fragment was detached in the meantime.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    WhatsNewActivity.start(requireActivity(), false);
                }
            }
        }, 2000);
        // Replays the intent the activity last received only after the pager and receiver are set
        // up, so it is handled against a ready screen.
        if (isAdded() && getMainActivity() != null && getMainActivity().lastIntent != null) {
            getMainActivity().onNewIntent(getMainActivity().lastIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed so onDestroy always finishes. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, for example if
        // onViewCreated did not run, and requireContext throws if the fragment is no longer
        // attached.
        try {
            requireContext().unregisterReceiver(reloginReceiver);
        } catch (Exception ignored) {
        }
    }

    private void registerReloginReceiver() {
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(
                requireContext(),
                reloginReceiver,
                new IntentFilter("NEED_RELOGIN"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    private void initViews() {
        BottomMenuAdapter adapter = new BottomMenuAdapter(requireActivity());
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // Maps menu items to pages: services to 0, access to 1, city to 2. Passing false jumps
        // straight to the page without scrolling. Returning true marks the tapped item as
        // selected; an unknown id still returns true but leaves the page unchanged.
        bottomNav.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.access) {
                viewPager.setCurrentItem(1, false);
            } else if (itemId == R.id.menuItemCity) {
                viewPager.setCurrentItem(2, false);
            } else if (itemId == R.id.services) {
                viewPager.setCurrentItem(0, false);
            }
            return true;
        });
        // With swiping off, the page changes only through the bottom bar or through direct
        // setCurrentItem calls such as the one in goToPage.
        viewPager.setUserInputEnabled(false);

        // Mirrors the page back onto the bar. Without it, a jump to page 1 from goToPage would
        // leave the previously tapped item checked. Positions other than 0 to 2 change nothing.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        bottomNav.getMenu().findItem(R.id.services).setChecked(true);
                        break;
                    case 1:
                        bottomNav.getMenu().findItem(R.id.access).setChecked(true);
                        break;
                    case 2:
                        bottomNav.getMenu().findItem(R.id.menuItemCity).setChecked(true);
                        break;
                }
            }
        });
        initBottomNavPadding();
    }

    // Pads the bottom navigation by the system bars' bottom inset.
    private void initBottomNavPadding() {
        // Removes any inset listener on the bar itself, so its bottom padding comes only from the
        // decor view listener installed below.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNav, null);
        ViewCompat.setOnApplyWindowInsetsListener(
                requireActivity().getWindow().getDecorView(),
                (v, insets) -> {
                    int paddingBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                    bottomNav.setPadding(
                            bottomNav.getPaddingLeft(),
                            bottomNav.getPaddingTop(),
                            bottomNav.getPaddingRight(),
                            paddingBottom
                    );
                    // Passes the insets on to the decor view's default handling, so they still
                    // apply to the rest of the window.
                    return ViewCompat.onApplyWindowInsets(v, insets);
                }
        );
    }

    @Override
    public void updateData(List<? extends NotificationModel> data) {
        // The badge shows the unread count from the base class. For example, 3 unread gives a
        // visible "3", while 0 clears the number and hides the badge. The data list passed in is
        // not read here.
        int count = super.getUnreadNotificationCount();
        bottomNav.getOrCreateBadge(R.id.menuItemCity).setBackgroundColor(getResources().getColor(R.color.backgroundDestructive));
        if (count == 0) {
            bottomNav.getOrCreateBadge(R.id.menuItemCity).clearNumber();
            bottomNav.getOrCreateBadge(R.id.menuItemCity).setVisible(false);
        } else {
            bottomNav.getOrCreateBadge(R.id.menuItemCity).setNumber(super.getUnreadNotificationCount());
            bottomNav.getOrCreateBadge(R.id.menuItemCity).setVisible(true);
        }
    }

    public void goToPage(TypeNotificationEnum typeNotification) {
        // INFO opens the notification screen. ADD_KEY and CONFIRM_FACE switch to page 1, the
        // access tab, and the page callback then checks the access item. Any other type does
        // nothing.
        switch (typeNotification) {
            case INFO:
                NavigationMainKt.navigateToNotification(this);
                break;
            case ADD_KEY:
            case CONFIRM_FACE:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }
}
