/*
 * Three values for the state of a loading operation: succeeded, failed or still running.
 */
package ru.sybetra.authmodule;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
