/*
 * Keeps one process-wide manager that opens the Room database named SkudDatabase, exposes DAO
 * operations through the inner SkudClass, and keeps the active user login in SharedPreferences.
 * create must come first with a non-null context; get returns null until then and reopens the
 * database if it has been closed; destroy closes it and drops the manager. At create, if a first
 * query fails, the database files are deleted and rebuilt empty. SkudClass reads the stored login
 * to keep per-user custom skud names across list reloads.
 */
package ru.sybetra.skudmodule.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import java.io.File;
import java.util.List;

import ru.sybetra.skudmodule.Helpers.Utils;
import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudUserCustomProperties;

public class DbManager {
    private Context context;
    public String dbName = "SkudDatabase";
    private AppDatabase database;
    private SkudClass skudClass;
    private SharedPreferences sp;
    /**
     * Shared static instance. Only create is synchronized; get and destroy are not.
     */
    private static DbManager instance;

    /**
     * An existing instance is reused but gets the new context each call. The probe query then
     * decides whether the files are wiped.
     */
    public static synchronized DbManager create(Context context) {
        if(context == null){
            throw new NullPointerException("Контекст не должен быть NULL");
        }
        if(instance == null){
           instance = new DbManager();
        }

        instance.context = context;
        instance.initDB();
        if(instance.checkForNeedMigration()){
            instance.clearAllDB();
        }
        return instance;
    }
    /**
     * Before create this returns null. With no context it logs and returns an instance that is not
     * ready. A missing or closed database is reopened through create.
     */
    public static DbManager get() {
        if(instance == null){
            return null;
        }
        if(instance.context == null){
            Utils.printError("DbManager не готов");
           return instance;
        }
        if(instance.database == null || !instance.database.isOpen()){
            create(instance.context);
        }
        instance.initDB();
        return instance;
    }
    /**
     * After this, get returns null until create is called again.
     */
    public static void destroy(){
        if (instance == null) {
            return;
        }

        if (instance.database != null) {
            instance.database.close();
            instance.database = null;
        }

        instance = null;
    }
    /**
     * Does nothing without a context, and builds the database only once while the field is null.
     * Destructive fallback drops tables on a version change that has no migration, and main-thread
     * queries let SkudClass calls run on the UI thread.
     */
    private void initDB(){
        if (context == null) {
            Utils.printError(":: initDB ::  DbManager не готов к работе");
            return;
        }
        instance.sp = context.getSharedPreferences("smarthome_skud_module",Context.MODE_PRIVATE);
        if(database == null){
            database = Room.databaseBuilder(context, AppDatabase.class, dbName).fallbackToDestructiveMigration().allowMainThreadQueries().build();
        }
    }

    /**
     * Any exception from a first read, such as a failed schema check while opening, returns true
     * so that create deletes the files.
     */
    private synchronized boolean checkForNeedMigration(){

        try {
            database.iSkudDao().getAllSkud();
        }
        catch (Exception e){
            Utils.printError(":: checkForNeedMigration ::  Очистка базы", e);
            return true;
        }
        return false;
    }

    /**
     * Closes the database, deletes the file and any leftover journal, then clears the field so
     * that initDB builds a fresh empty database under the same name.
     */
    public void clearAllDB(){
        if (database != null) {
            database.close();
        }
        File dbFile = new File(context.getApplicationInfo().dataDir + "/databases", dbName);
        boolean deleted = SQLiteDatabase.deleteDatabase(dbFile);
        if (deleted) {
            Utils.printInfo("БД удалена");
        } else {
            Utils.printInfo("Не удалось удалить БД");
        }

        File journalFile = new File(context.getApplicationInfo().dataDir + "/databases", dbName + "-journal");
        if (journalFile.exists()) {
            boolean journalDeleted = journalFile.delete();
            if (journalDeleted) {
                Utils.printInfo("Журнал БД удален");
            } else {
                Utils.printInfo("Ошибка удаления журнала БД");
            }
        }
        database = null;
        initDB();
    }

    /**
     * Created lazily. Because it is an inner class, each call reads the current database field, so
     * it keeps working after clearAllDB replaces the database.
     */
    public SkudClass getSkudClass() {
        if(skudClass == null){
            skudClass = new SkudClass();
        }
        return skudClass;
    }
    public void setCurrentUserLoginInSP(String loginInApp){
        // Blank logins are ignored, so the previously stored login stays active. apply writes
        // asynchronously.
        if (loginInApp.isBlank()){
            return;
        }

        sp.edit().putString("active_user_login", loginInApp).apply();
    }

    private String getCurrentUserLogin(){
        return sp.getString("active_user_login", null);
    }


    public class SkudClass{
        /**
         * After the insert, stored custom names for the current login are copied back onto the new
         * rows. Without a stored login the rows keep their inserted names. Database errors are
         * logged, not thrown.
         */
        public void insertSkudList(List<SkudModel> models){
            if(database != null){
                try{
                    database.iSkudDao().insertSkudList(models);
                    var login = getCurrentUserLogin();
                    if (login != null) {
                        database.iSkudDao().updateSkudModelsWithExistingCustomNames(login);
                    }
                }catch (Exception e){
                    Utils.printError(":: insertSkudList :: Ошибка доступа к БД", e);
                }
            }else {
                Utils.printError(":: insertSkudList :: Ошибка доступа к БД");
            }
        }
        public void insertSkud(SkudModel model){
            if(database != null){
                try{
                    database.iSkudDao().insertSkud(model);
                }catch (Exception e){
                    Utils.printError(":: insertSkud :: Ошибка доступа к БД", e);
                }
            }else {
                Utils.printError(":: insertSkud :: Ошибка доступа к БД");
            }
        }

        public List<SkudModel> getAllSkud(){
            return database.iSkudDao().getAllSkud();
        }
        public SkudModel getSkudById(int skudId){
            return database.iSkudDao().getSkudById(skudId);
        }

        public SkudModel getSkudByCameraNumber(String cameraNumber) {
            return database.iSkudDao().getSkudByCameraNumber(cameraNumber);
        }

        public void removeAllSkud(){
            database.iSkudDao().clearAll();
        }


         public void addFlatToBl(FlatModel model) {
             database.iSkudDao().insertSkudToBl(model);
         }

         public FlatModel getSkudFromBl(String login, int house, String flat) {
             return database.iSkudDao().getBl(login, house, flat);
         }

         public void removeSkudFromBl(String login, int house, String flat) {
             database.iSkudDao().removeBl(login, house, flat);
         }

        /**
         * Does nothing when no login is stored. The property row keeps the name for later list
         * inserts, and the direct update shows it on the current row at once.
         */
        public void setIntercomCustomName(int skudId, String newCustomName) {
            var login = getCurrentUserLogin();
            if (login == null) {
                return;
            }
            var prop = new SkudUserCustomProperties(skudId, login, newCustomName);

            database.iSkudDao().upsertSkudUserCustomProperties(prop);
            database.iSkudDao().setCustomNameForSkud(skudId, newCustomName);
        }
    }

}
