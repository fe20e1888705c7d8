/*
 * An empty model type that declares no fields or methods.
 */
package ru.sybetra.skudmodule.Models;

public class SkudHistory {
}
