package ru.sybetra.ucamsmodule.Models

/**
 * The server gave no download token for the requested archive stretch.
 */
class ArchiveNotFoundException : Exception("Архив не найден")
