package ru.sybetra.ucamsmodule.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.sybetra.ucamsmodule.Helpers.DispatchQueue;
import ru.sybetra.ucamsmodule.Helpers.Utils;
import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;
import ru.sybetra.ucamsmodule.Models.BarrierEntity;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.CameraPublic;
import ru.sybetra.ucamsmodule.Models.UcamsUser;

/**
 * Process-wide holder of one Room database and of the helper objects for users, cameras, barriers
 * and events. create must run first. get returns null until then and after destroy.
 */
public class DbManager {


    private static DbManager instance = null;
    public DispatchQueue dbQueue = new DispatchQueue("Ucams_db_queue");

    //переменные и объекты
    private Context context;
    public String dbName = "UcamsDatabase";
    private CamsModuleDatabase database = null;

    private SharedPreferences sp;

    private UserClass userClass;
    private CamerasClass camerasClass;
    private BarrierClass barrierClass;
    private EventsClass eventsClass;

    /**
     * уничтожает объект dbManager
     */
    public static void destroy() {
        // Closes Room and drops the singleton. Helper objects fetched earlier still point at the
        // old manager, whose database is now null, so their unguarded calls throw
        // NullPointerException.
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
     * ВАЖНЫЙ МОМЕНТ - метод получения менеджера, ПРЕДНАЗНАЧЕН ТОЛЬКО ДЛЯ СОЗДАНИЯ и ПЕРВОЙ ИНИЦИАЛИЗАЦИИ БД
     * @param context контекст
     * @return dbManager
     */
    public synchronized static DbManager create(Context context) {
        // если контекст пуст
        if (context == null) {
            throw new NullPointerException("Контекст не должен быть NULL");
        }
        // если объект был уничтожен - создаем заново
        if (instance == null) {
            // An existing manager is reused and only gets the new context. initDB must come before
            // the access check because the check queries the database. If the probe throws, the
            // files are deleted and Room is built again.
            instance = new DbManager();
        }
        // передаем контекст
        instance.context = context;
        // инициализируем бд
        instance.initDB();
        // проверяем на необходимость миграции
        if (instance.checkForNeedMigration()) {
            // если БД недоступна - удаляем её файлы и создаём заново
            instance.clearAllDB();
        }
        // возвращаем менеджер
        return instance;
    }

    /**
     * метод получения уже созданного DbManager
     * @return dbManager
     */
    public static DbManager get() {
        // If create has not run yet, or destroy has run, callers receive null and must handle it.
        if (instance == null) {
            return null;
        }
        if (instance.context == null) {
            Utils.printError("DbManager не готов");
            return null;
        }
        // A missing or closed handle sends the call back through create with the stored context,
        // including the access check.
        if (instance.database == null || !instance.database.isOpen()) {
            create(instance.context);
        }
        // необходимо проверить на работоспособность базу
        // для этого просто выпоняем инициализацию (она не сработает, если БД активна)
        instance.initDB();
        return instance;
    }

    /**
     * инициализация БД - создание переменной базы данных
     */
    private void initDB() {
        if (context == null) {
            Utils.printError(":: initDB ::  DbManager не готов к работе");
            return;
        }
        // Preferences are refreshed on every call, even when the database already exists.
        instance.sp = context.getSharedPreferences("smarthome_ucams_module", Context.MODE_PRIVATE);
        // The early return keeps a single Room instance per manager. When building,
        // fallbackToDestructiveMigration drops all tables on a version change that has no
        // migration. allowMainThreadQueries lets the synchronous DAO calls below run on the UI
        // thread.
        if (database != null) {
            return;
        }
        //создаем новую бд
        database = Room.databaseBuilder(context, CamsModuleDatabase.class, dbName)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    /**
     * проверяет доступность БД; при ошибке обращения требуется очистка базы
     */
    private synchronized boolean checkForNeedMigration() {
        // Only whether the read throws matters; its result is discarded. Any exception counts as
        // needing a rebuild.
        boolean need = false;
        try {
            database.userDao().getFirstUser();
        } catch (Exception e) {
            Utils.printError(":: checkForNeedMigration ::  Очистка базы", e);
            need = true;
        }
        return need;
    }

    /**
     * With dbName "UcamsDatabase" this closes the old Room instance and removes
     * <dataDir>/databases/UcamsDatabase with its -journal, -wal and -shm files. A failed delete is
     * only logged, and the rebuild goes ahead anyway.
     */
    public void clearAllDB() {
        if (database != null) {
            database.close();
        }
        // удаляем сами файлы базы
        // понадобится полный путь к папке с БД
        File file = new File(context.getApplicationInfo().dataDir + "/databases");
        // с указанием имени файла
        File dbFile = new File(file, dbName);
        if (SQLiteDatabase.deleteDatabase(dbFile)) {
            Utils.printInfo("БД удалена");
        } else {
            Utils.printInfo("Не удалось удалить БД");
        }
        // проверим наличие журнала БД
        File dbJournalFile = new File(file, dbName + "-journal");
        if (dbJournalFile.exists()) {
            if (dbJournalFile.delete()) {
                Utils.printInfo("Журнал БД удален");
            } else {
                Utils.printInfo("Ошибка удаления журнала БД");
            }
        }
        // Must be cleared, otherwise initDB returns early and keeps the old Room instance.
        database = null;
        // переинициализируем заново БД
        initDB();
    }

    // =========== МЕТОДЫ ОБРАЩЕНИЯ К ДОЧЕРНИМ КЛАССАМ ==============================

    public UserClass getUserClass() {
        // Helpers are created lazily, once per manager. As inner classes they read database at
        // each call, so they follow a rebuild done by clearAllDB.
        if (userClass == null) {
            userClass = new UserClass();
        }
        return userClass;
    }

    public CamerasClass getCamerasClass() {
        if (camerasClass == null) {
            camerasClass = new CamerasClass();
        }
        return camerasClass;
    }

    public BarrierClass getBarrierClass() {
        if (barrierClass == null) {
            barrierClass = new BarrierClass();
        }
        return barrierClass;
    }

    public EventsClass getEventsClass() {
        if (eventsClass == null) {
            eventsClass = new EventsClass();
        }
        return eventsClass;
    }

    // ============ МЕТОДЫ ДОП КЛАССОВ =============================

    /**
     * Работа с информацией о пользователе
     */
    public class UserClass {
        /**
         * The existing record is looked up and removed by the name as passed; only the stored copy
         * is uppercased, using the default locale. A null user still reaches the DAO, and any
         * exception is logged and swallowed.
         */
        public void insertUser(UcamsUser user) {
            try {
                if (user != null) {
                    // если пользователь уже есть - удалим его перед записью
                    if (getUser(user.getUsername()) != null) {
                        removeUser(user.getUsername());
                    }
                    user.setUsername(user.getUsername().toUpperCase()); // принудительно переведем в верхний регистр
                }
                database.userDao().insertUser(user);
            } catch (Exception e) {
                Utils.printError(":: insertUser :: Ошибка доступа к БД", e);
            }
        }

        public void removeUser(String userName) {
            if (database != null) {
                try {
                    database.userDao().removeUser(userName);
                } catch (Exception e) {
                    Utils.printError(":: removeUser :: Ошибка доступа к БД", e);
                }
            } else Utils.printError(":: removeUser :: Ошибка доступа к БД"); //бд не создана

        }

        public void removeUsers() {
            if (database != null) {
                try {
                    database.userDao().removeUsers();
                } catch (Exception e) {
                    Utils.printError(":: removeUsers :: Ошибка доступа к БД", e);
                }
            } else Utils.printError(":: removeUser :: Ошибка доступа к БД"); //бд не создана
        }

        public UcamsUser getUser(String username) {
            if (database == null) {
                return null; //бд не создана
            }
            return database.userDao().getUser(username);
        }

        public UcamsUser getFirstUser() {
            if (database == null) {
                return null; //бд не создана
            }
            return database.userDao().getFirstUser();
        }
    }

    /**
     * работа со списками и информацией о камерах
     */
    public class CamerasClass {
        /**
         * Unlike the insert methods, this and the other unwrapped calls let DAO exceptions
         * propagate to the caller.
         */
        public void updateCamera(CameraModel cameraModel) {
            database.camerasDao().updateCamera(cameraModel);
        }

        public void insertPrivateCameras(List<CameraModel> cameraModels) {
            try {
                database.camerasDao().insertPrivateCameras(cameraModels);
            } catch (Exception e) {
                Utils.printError(":: insertPrivateCameras :: Ошибка доступа к БД", e);
            }
        }

        public void clearAndInsertPublicCameras(List<CameraPublic> cameras) {
            database.camerasDao().clearAndInsertPublicCameras(cameras);
        }

        /**
         * Обновим признак избранного у камер
         */
        public void updateFav(List<String> cameras, boolean fav) {
            // Each number costs one read and one write. Numbers with no stored camera are skipped.
            // A null list throws NullPointerException.
            for (String camera : cameras) {
                CameraModel cameraModel = database.camerasDao().getCameraByNumber(camera);
                if (cameraModel == null) {
                    continue;
                }
                cameraModel.setFav(fav);
                database.camerasDao().insertPrivateCamera(cameraModel);
            }
        }

        /**
         * Очистка списка камер с открытым доступом
         */
        public void clearPublicCameras() {
            database.camerasDao().clearPublicCameras();
        }

        public void clearPrivateCameras() {
            database.camerasDao().clearAllPrivateCameras();
        }

        public void insertPrivateCamera(CameraModel cameraModel) {
            try {
                database.camerasDao().insertPrivateCamera(cameraModel);
            } catch (Exception e) {
                Utils.printError(":: insertPrivateCamera :: Ошибка доступа к БД", e);
            }
        }

        public List<CameraModel> getPrivateCameras() {
            return database.camerasDao().getCamerasPrivate();
        }

        /**
         * пытаемся получить камеру по номеру
         */
        public CameraModel getCameraByNumber(String cameraNumber) {
            return database.camerasDao().getCameraByNumber(cameraNumber);
        }

        /**
         * пытаемся получить публичную камеру по номеру
         */
        public CameraPublic getPublicCameraByNumber(String publicCameraNumber) {
            return database.camerasDao().getPublicCameraByNumber(publicCameraNumber);
        }

        /**
         * Список приватных камер
         */
        public List<CameraModel> getCamerasPrivate() {
            return database.camerasDao().getCamerasPrivate();
        }

        /**
         * Номера камер, которые имеют аналитику
         */
        public List<String> getCamerasPrivateWithAnalytics() {
            return database.camerasDao().getCamerasWithAnalytics();
        }


        /**
         * поиск публичных камер по заголовку
         */
        public List<CameraPublic> searchCameras(String searchText, List<String> notUse) {
            return database.camerasDao().searchCameraByTitle(searchText, notUse);
        }
    }

    /**
     * работа со шлагбаумами
     */
    public class BarrierClass {
        public List<BarrierEntity> getBarriers() {
            return database.barrierDao().getBarriers();
        }

        public void removeBarriers() {
            database.barrierDao().removeBarriers();
        }

        public void addBarrier(BarrierEntity barrierEntity) {
            database.barrierDao().insertBarrier(barrierEntity);
        }

        public void addBarriers(List<BarrierEntity> barrierEntities) {
            database.barrierDao().insertBarriers(barrierEntities);
        }

        public void updateBarrier(BarrierEntity barrierEntity) {
            database.barrierDao().updateBarrier(barrierEntity);
        }

        public BarrierEntity getBarrierById(Integer barrierId) {
            return database.barrierDao().getBarrier(barrierId);
        }

        public BarrierEntity getBarrierByCameraNumber(String number) {
            return database.barrierDao().getBarrierByCameraNumber(number);
        }
    }

    /**
     * работа с событиями (вытаскиваем и складываем)
     */
    public class EventsClass {
        public List<BaseEvent> getEventsByTime(String uid, long startTime, long endTime) {
            // получим из бд всю требуемую информацию
            List<BaseEvent> events = database.eventsDao().getEventsByRange(uid, startTime, endTime);
            // если в бд ничего не оказалось
            if (events == null) {
                // A null from the DAO becomes an empty list, so callers can iterate without
                // checking.
                events = new ArrayList<>();
            }
            // возвращаем
            return events;
        }

        public void removeEventsBeforeTime(String uid, long endTime) {
            database.eventsDao().removeEventsBeforeTime(uid, endTime);
        }

        public BarrierEntity getBarrierByCameraNumber(String number) {
            return database.barrierDao().getBarrierByCameraNumber(number);
        }

        public void addEvents(List<BaseEvent> events) {
            database.eventsDao().insertEvents(events);
        }
    }

}
