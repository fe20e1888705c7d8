/*
 * Resolves the service names of the active user's provider through UserManager. It returns a new
 * empty list when there is no active user or no provider matches the user's provider id.
 */
package ru.sybetra.smarthome.main;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.UserManager;

public class MainFragmentViewModel extends ViewModel {
    public MainFragmentViewModel() {
    }

    public List<String> getServices() {
        UserModel user = UserManager.get().getActiveUser();
        if (user == null) {
            return new ArrayList<>();
        }
        ProviderModel provider = UserManager.get().getProviderById(user.getProviderId());
        if (provider != null) {
            return provider.getServices();
        }
        return new ArrayList<>();
    }

}
