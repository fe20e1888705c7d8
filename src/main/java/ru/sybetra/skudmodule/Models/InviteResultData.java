package ru.sybetra.skudmodule.Models;

public class InviteResultData {
}
