/*
 * Matched by name against getMobileContent's text.
 */
package ru.sybetra.authmodule.Helpers;

/**
 * The content a provider offers in the app (ProviderModel.mobileContent holds the name).
 */
public enum TypeStories {
    VIDEO_WATCH
}
