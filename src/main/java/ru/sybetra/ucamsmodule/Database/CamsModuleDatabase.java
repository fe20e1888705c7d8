/*
 * Declares the Room schema of the camera module: five tables and four DAOs. Their queries back
 * user login, the private and public camera caches, barriers and analytic events. Subclasses
 * supply the DAO instances, and each non-default DAO method runs as blocking SQL on the calling
 * thread.
 */
package ru.sybetra.ucamsmodule.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.BarrierEntity;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.CameraPublic;
import ru.sybetra.ucamsmodule.Models.UcamsUser;

/**
 * Room database "UcamsDatabase", version 1, tables UcamsUser, CameraModel, CameraPublic,
 * BarrierEntity and BaseEvent. The implementation (CamsModuleDatabase_Impl and the DAO _Impl
 * classes) is written by hand in the form Room generates; keep the SQL here and there in step.
 */
public abstract class CamsModuleDatabase extends RoomDatabase {

    public abstract IUserDao userDao();

    public abstract ICamerasDao camerasDao();

    public abstract IBarrierDao barrierDao();

    public abstract IEventsDao eventsDao();

    /**
     * Usernames are stored upper-cased, while lookups pass the login as typed, so they are
     * compared case-insensitively.
     */
    @Dao
    public interface IUserDao {
        /**
         * Room returns the first row or null, so when several users are stored the result depends
         * on row order.
         */
        @Query("SELECT * FROM UcamsUser")
        UcamsUser getFirstUser();

        /**
         * REPLACE deletes any row that clashes on a key and then writes this one.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertUser(UcamsUser user);

        /**
         * Example: a stored "ABC" is removed by passing "abc".
         */
        @Query("DELETE FROM UcamsUser WHERE username = :username COLLATE NOCASE")
        void removeUser(String username);

        @Query("DELETE FROM UcamsUser")
        void removeUsers();

        @Query("SELECT * FROM UcamsUser WHERE username = :username COLLATE NOCASE")
        UcamsUser getUser(String username);
    }

    /**
     * Private cameras live in CameraModel and public ones in CameraPublic. searchCameraByTitle
     * returns nothing for an empty numbers list, because IN () matches no row. An empty text
     * matches every row whose title or number is not NULL.
     */
    @Dao
    public interface ICamerasDao {
        /**
         * Matches by primary key. A camera with no stored row changes nothing and raises no error.
         */
        @Update
        void updateCamera(CameraModel cameraModel);

        /**
         * Null items in the list are skipped.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertPrivateCameras(List<CameraModel> cameraModels);

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertPrivateCamera(CameraModel cameraModel);

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertPublicCameras(List<CameraPublic> cameras);

        /**
         * Runs as one transaction, so readers never see the table empty between the delete and the
         * insert. A failed insert also keeps the old rows.
         */
        @Transaction
        default void clearAndInsertPublicCameras(List<CameraPublic> cameras) {
            clearPublicCameras();
            insertPublicCameras(cameras);
        }

        /**
         * Null when no camera has that number.
         */
        @Query("SELECT * FROM CameraModel WHERE number = :number")
        CameraModel getCameraByNumber(String number);

        @Query("SELECT * FROM CameraPublic WHERE number = :number")
        CameraPublic getPublicCameraByNumber(String number);

        @Query("DELETE FROM CameraPublic")
        void clearPublicCameras();

        @Query("DELETE FROM CameraModel")
        void clearAllPrivateCameras();

        @Query("SELECT * FROM CameraModel")
        List<CameraModel> getCamerasPrivate();

        /**
         * analytics is stored as a JSON array, "[]" when empty.
         */
        @Query("SELECT number FROM CameraModel WHERE analytics IS NOT NULL AND analytics != '[]'")
        List<String> getCamerasWithAnalytics();

        /**
         * Public cameras among numbers whose title or number contains text.
         */
        @Query("SELECT * FROM CameraPublic WHERE (title LIKE '%' || :text || '%' OR number LIKE '%' || :text || '%') AND number IN (:numbers)")
        List<CameraPublic> searchCameraByTitle(String text, List<String> numbers);
    }

    /**
     * getBarrierByCameraNumber returns only the first barrier whose cameras list holds the number,
     * even if several do.
     */
    @Dao
    public interface IBarrierDao {
        @Query("SELECT * FROM BarrierEntity")
        List<BarrierEntity> getBarriers();

        @Query("DELETE FROM BarrierEntity")
        void removeBarriers();

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertBarrier(BarrierEntity barrierEntity);

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertBarriers(List<BarrierEntity> barrierEntities);

        @Update
        void updateBarrier(BarrierEntity barrierEntity);

        @Query("SELECT * FROM BarrierEntity WHERE id = :id")
        BarrierEntity getBarrier(Integer id);

        /**
         * cameras is stored as a JSON array of strings.
         */
        @Query("SELECT * FROM BarrierEntity WHERE cameras LIKE '%\"' || :number || '\"%'")
        BarrierEntity getBarrierByCameraNumber(String number);
    }

    @Dao
    public interface IEventsDao {
        /**
         * BETWEEN includes both ends, so start 100 and end 200 return events at 100 and at 200.
         */
        @Query("SELECT * FROM BaseEvent WHERE cameraNumber = :uid AND time BETWEEN :start AND :end")
        List<BaseEvent> getEventsByRange(String uid, long start, long end);

        /**
         * The comparison is a strict <, so an event at exactly end survives. Removing events
         * before 200 keeps the one at 200.
         */
        @Query("DELETE FROM BaseEvent WHERE cameraNumber = :uid AND time < :end")
        void removeEventsBeforeTime(String uid, long end);

        /**
         * Rows that clash on a key are overwritten instead of failing the batch.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertEvents(List<BaseEvent> events);
    }
}
