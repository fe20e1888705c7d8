/*
 * Callback interfaces for the camera module's asynchronous calls. Each pairs a typed success
 * method with onError(code, message), except two: CallbackU has only a success, and
 * BarrierFavCallback reports the list, code and message in one call.
 */
package ru.sybetra.ucamsmodule;

import java.util.List;

import ru.sybetra.ucamsmodule.Models.ArchivePart;
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.GroupModel;

/**
 * Holder for the module's callback interfaces. Error methods take a numeric code (701 for a
 * missing user, 700 for other failures) and a message that may be null.
 */
public class Callback {

    /**
     * nextPage is -1 when there is no next page.
     */
    public interface CameraListCallback {
        void onSuccess(List<CameraModel> cameras, int nextPage);
        void onError(int code, String message);
    }

    public interface Result {
        void onSuccess(String result);
        void onError(int code, String message);
    }

    public interface CallbackIs {
        void onSuccess(boolean is);
        void onError(int code, String message);
    }

    public interface CameraCallback {
        void onSuccess(CameraModel camera);
        void onError(int code, String message);
    }

    public interface GroupListCallback {
        void onSuccess(List<GroupModel> groups);
        void onError(int code, String message);
    }

    public interface BarrierCallback {
        void onSuccess(List<Barrier> barriers);
        void onError(int code, String message);
    }

    public interface ArchivePartsCallback {
        void onSuccess(List<ArchivePart> parts);
        void onError(int code, String message);
    }

    /**
     * The method is spelled OnSuccess with a capital O, and implementers must match that spelling.
     */
    public interface CallbackU {
        void OnSuccess();
    }

    /**
     * A single method serves both outcomes, so implementers must look at code as well as the list.
     */
    public interface BarrierFavCallback {
        void onResult(List<Barrier> barriers, int code, String message);
    }
}
