package ru.sybetra.skudmodule;

import java.util.List;

import ru.sybetra.skudmodule.Models.InviteResultData;
import ru.sybetra.skudmodule.Models.PhotoModel;
import ru.sybetra.skudmodule.Models.SkudHistory;
import ru.sybetra.skudmodule.Models.SkudKey;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudRequestModel;
import ru.sybetra.skudmodule.Models.SkudShareGuestModel;
import ru.sybetra.skudmodule.Models.TemporaryKey;

/**
 * Holder for the module's callback interfaces. Most result interfaces pair a success method with a
 * failure method that takes a numeric code and a message. Method case differs between interfaces
 * (OnSuccess/OnFail versus onSuccess/onFail), so an implementation must match each interface
 * exactly. Where callers implement a second set of names, the declared pair has default bodies
 * that pass the result on to those names; the module calls only the declared pair.
 */
public class Callback {

    /**
     * Unlike the Result-style interfaces, the error here carries only a message and no numeric
     * code.
     */
    public interface SkudOpenCallback {
        void onSuccess();
        void onError(String error);
    }

    public interface InviteCallback{
        void onSuccess(String answer);
        void onError(int code, String error);
    }

    public interface Result {
        default void OnSuccess() { onSuccess(); }
        default void OnFail(int code, String message) { onError(code); onError(new Exception(message)); }
        default void onSuccess() {}
        default void onError(int code) {}
        default void onError(Throwable error) {}
    }

    public interface ResultFav{
        void OnSuccess(boolean isFav);
        void OnFail(int code, String message);
    }

    public interface ResultTemporaryKey{
        void OnSuccess(String key);
        void OnFail(int code, String message);
    }

    public interface ResultAllTemporaryKeys{
        void OnSuccess(List<TemporaryKey> tempKey);
        void OnFail(int code, String message);
    }

    public interface ResultAllKeys{
        void onSuccess(List<SkudKey> keys);
        void onFail(int code, String message);
    }

    public interface OpenDoor {
        void openDoorState(int state);
    }

    public interface OnNewSkudKeyListener {
        /**
         * keyId is a boxed Integer and may arrive as null, unlike the primitive status.
         */
        void onNewKeyReceived(int status, Integer keyId, String title, final String body);
    }

    public interface SkudHistoryListResult{
        void OnSuccess(List<SkudHistory> skudHistories);
        void OnFail(int code, String message);
    }

    public interface SkudHistoryResult{
        void OnSuccess(SkudHistory skudHistory);
        void OnFail(int code, String message);
    }

    public interface InviteResult{
        void OnSuccess(InviteResultData inviteResultData);
        void OnFail(int code, String message);
    }

    public interface GuestsResult{
        void OnSuccess(List<SkudShareGuestModel> guestsList);
        void OnFail(int code, String message);
    }

    public interface AccessShareResult{
        void OnSuccess(boolean canChange);
        void OnFail(int code, String message);
    }

    public interface ApplicationsResult{
        void OnSuccess(List<SkudRequestModel> applications);
        void OnFail(int code, String message);
    }

    public interface PhotosResult{
        default void OnSuccess(List<PhotoModel> photos) { onSuccess(photos); }
        default void OnFail(int code, String message) { onError(code); onError(new Exception(message)); }
        default void onSuccess(List<PhotoModel> photos) {}
        default void onError(int code) {}
        default void onError(Throwable error) {}
    }

    public interface PhotoUploadResult{
        void onSuccess(PhotoModel photoModel);
        default void onFail(int code, String error) { onError(code); }
        default void onError(int code) {}
    }

    public interface ResultListInt {
        void onSuccess(List<Integer> keys);
        void onFail(int code, String error);
    }

    public interface SkudListResult {
        default void OnSuccess(List<SkudModel> skudList) { onResponse(skudList); }
        default void OnFail(int code, String message) { onFailure(new Exception(message)); }
        default void onLoading() {}
        default void onResponse(List<SkudModel> skudList) {}
        default void onFailure(Exception e) {}
    }

    public interface SkudQRListResult {
        /**
         * The two version strings are returned together with the list, so both are delivered with
         * the same success call.
         */
        void OnSuccess(List<SkudModel> skudList, String maxVersionSkudList, String maxVersionSkudData);
        void OnFail(int code, String message);
    }

    public interface SkudResult {
        void OnSuccess(SkudModel skud);
        void OnFail(int code, String message);
    }

    /**
     * Every method has an empty default body, so a listener overrides only the events it needs and
     * ignores the rest.
     */
    public interface SipEventListener {

        /**
         * Вызывается при изменении статуса регистрации SIP-клиента.
         * @param statusCode Код статуса
         * @param message Сообщение о статусе
         */
        default void onRegistrationState(final int statusCode, final String message) {}

        /**
         * Вызывается при изменении состояния SIP-сервиса.
         * @param status Код состояния сервиса.
         * @param cause Причина изменения.
         */
        default void onServiceState(final int status, final String cause) {}

        /**
         * Вызывается при изменении состояния вызова.
         * @param callState Текущее состояние вызова.
         */
        default void onCallStateChanged(final int callState, final String caller) {}

        /**
         * Вызывается, когда вызов был принят.
         */
        default void onCallStateAccepted() {}

        /**
         * Вызывается, когда вызов был завершен.
         */
        default void onCallStateEnd() {}

        /**
         * Вызывается, когда вызов остался без ответа.
         */
        default void onCallStateMissed() {}
    }

}
