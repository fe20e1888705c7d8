package ru.sybetra.authmodule.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator that serves an account: its camera server, colour theme, services and links.
 */
public class ProviderModel {
    private int id;
    private String cams_server;
    private int colorTheme;
    private List<String> services;
    private String soc_fb;
    private String soc_vk;
    private String soc_ldin;
    private String soc_ok;
    private String soc_telegram;
    private String site;
    private String logoUrl;

    public int getId() {
        return id;
    }

    public String getCams_server() {
        return cams_server;
    }

    public int getColorTheme() {
        return colorTheme;
    }

    public List<String> getServices() {
        return services == null ? new ArrayList<>() : services;
    }

    public String getSoc_fb() {
        return soc_fb;
    }

    public String getSoc_vk() {
        return soc_vk;
    }

    public String getSoc_ldin() {
        return soc_ldin;
    }

    public String getSoc_ok() {
        return soc_ok;
    }

    public String getSoc_telegram() {
        return soc_telegram;
    }

    public String getSite() {
        return site;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
