/*
 * Declares the Room database and its one DAO. The DAO keeps SkudModel rows, FlatModel rows keyed
 * by login, house and flat, and per-login custom names in SkudUserCustomProperties.
 */
package ru.sybetra.skudmodule.Database;

import androidx.room.RoomDatabase;

import java.util.List;

import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudUserCustomProperties;

/**
 * Room database "SkudDatabase", version 1, with the tables SkudModel, FlatModel and
 * SkudUserCustomProperties. The implementation is AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract ISkudDao iSkudDao();

    /**
     * Inserts replace rows with the same key. Lookups return null when nothing matches.
     */
    public interface ISkudDao {
        List<SkudModel> getAllSkud();

        void insertSkudList(List<SkudModel> models);

        void insertSkud(SkudModel model);

        /**
         * Copies the names stored for this login onto the SKUD rows; other rows keep theirs.
         */
        void updateSkudModelsWithExistingCustomNames(String login);

        SkudModel getSkudById(int id);

        SkudModel getSkudByCameraNumber(String cameraNumber);

        /**
         * This deletes SkudModel rows only, so stored custom names survive and can be copied back
         * after the list is inserted again.
         */
        void clearAll();

        void insertSkudToBl(FlatModel model);

        FlatModel getBl(String login, int house, String flat);

        void removeBl(String login, int house, String flat);

        void upsertSkudUserCustomProperties(SkudUserCustomProperties properties);

        /**
         * This changes only the SkudModel row; the name outlasts clearAll only if it is also
         * stored with upsertSkudUserCustomProperties.
         */
        void setCustomNameForSkud(int skudId, String customName);
    }
}
