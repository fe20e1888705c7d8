/*
 * Saves, changes, deletes and reads telemetry device records in one SQLite table through the Room
 * library. Each TelemetryDeviceModel is flattened into one row of 58 columns, together with its
 * nested Type, Model, CObj and Contract and the IspOrg inside that Contract. The constructor
 * builds three reusable write helpers: an insert-or-replace adapter, an update adapter that
 * matches rows by id, and a delete-all statement. The write methods run these helpers inside
 * transactions on the shared RoomDatabase. The read methods rebuild objects from cursor columns
 * found by name, turning stored 0/1 integers back into Booleans and stored text back into objects
 * through two converter fields. Reads come either as one-time results or as LiveData that runs the
 * query again whenever the table changes.
 */
package ru.sybetra.telemetrymodule.Database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.sybetra.telemetrymodule.Models.CObj;
import ru.sybetra.telemetrymodule.Models.Contract;
import ru.sybetra.telemetrymodule.Models.Converters.ObjectConverter;
import ru.sybetra.telemetrymodule.Models.Converters.TelemetryReadOutModelConverter;
import ru.sybetra.telemetrymodule.Models.IspOrg;
import ru.sybetra.telemetrymodule.Models.Model;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.Models.Type;

/**
 * Implements the DAO interface nested in TelemetryModuleDatabase. One instance holds a single
 * RoomDatabase and the statement helpers built from it, and every public method goes through that
 * database, so all calls share its transaction state.
 */
@SuppressWarnings("unchecked")
public final class TelemetryModuleDatabase_ITelemetersDao_Impl implements TelemetryModuleDatabase.ITelemetersDao {
  /**
   * Database handle used by every method. It begins and ends transactions, runs the SELECT queries
   * and, for the LiveData read, supplies the invalidation tracker. All three statement helpers are
   * created against this same instance in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace helper shared by insertDevice and insertAll. It pairs the SQL text from
   * createQuery with the positional binding in bind, so those two parts must always list the
   * columns in the same order.
   */
  private final EntityInsertionAdapter<TelemetryDeviceModel> __insertionAdapterOfTelemetryDeviceModel;

  /**
   * Update helper used only by updateTelemeterDevice. It binds the same 58 column values as the
   * insert helper, plus the id once more for its WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<TelemetryDeviceModel> __updateAdapterOfTelemetryDeviceModel;

  /**
   * Parameterless delete statement kept as a SharedSQLiteStatement, so its compiled form can be
   * reused between calls. Each acquire in removeAllTelemetryDevices is paired with a release in a
   * finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllTelemetryDevices;

  /**
   * Converter for eight columns: the device's dateNextColibration, note, link, firmware and
   * reportDay, the CObj's floor and room, and the IspOrg's camsServer. fromType produces the
   * stored text and toType rebuilds the value on read. A value comes back unchanged only if toType
   * undoes what fromType produced.
   */
  private final ObjectConverter __objectConverter = new ObjectConverter();

  /**
   * Converter used only for the readOutModelList column. It turns the model's list into one text
   * value on write and back into a list on read, so the whole list is stored in a single cell.
   */
  private final TelemetryReadOutModelConverter __telemetryReadOutModelConverter = new TelemetryReadOutModelConverter();

  /**
   * Runs no SQL itself. It only prepares the three helpers, each tied to the given database. It
   * must finish before any DAO method is called, because every write depends on one of these final
   * fields.
   */
  public TelemetryModuleDatabase_ITelemetersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert path. createQuery supplies the statement text, and bind fills its 58 numbered
    // parameters from one model. The helper calls bind once for each model passed to insert.
    this.__insertionAdapterOfTelemetryDeviceModel = new EntityInsertionAdapter<TelemetryDeviceModel>(__db) {
      @Override
      public String createQuery() {
        // Under OR REPLACE, an incoming row that collides with a stored row's key (the update
        // helper locates rows by id) makes SQLite delete the stored row and insert the new one.
        // Inserting a device whose id already exists therefore overwrites every column instead of
        // failing. The column order fixes the parameter numbers: 1 is id, 27 is readOutModelList,
        // 28 to 32 hold Type, 33 to 35 Model, 36 to 47 CObj, 48 to 52 Contract and 53 to 58 the
        // Contract's IspOrg.
        return "INSERT OR REPLACE INTO `TelemetryDeviceModel` (`id`,`adjustment`,`uuid`,`number`,`dateInstallation`,`dateNextColibration`,`odn`,`externalId`,`lastUpdateUgin`,`ip`,`identifier`,`note`,`ping`,`zabbixPing`,`pingQuality`,`link`,`checkLinkDate`,`firmware`,`reportDay`,`needReload`,`inOperation`,`inOperationDate`,`initValue`,`factor`,`ispOrg`,`house`,`readOutModelList`,`type_id`,`type_verboseName`,`type_longName`,`type_type`,`type_order`,`model_id`,`model_uuid`,`model_name`,`c_obj_id`,`c_obj_stringView`,`c_obj_cityAlias`,`c_obj_porch`,`c_obj_floor`,`c_obj_flat`,`c_obj_room`,`c_obj_isActive`,`c_obj_security`,`c_obj_alarm`,`c_obj_contract`,`c_obj_house`,`contract_id`,`contract_isMc`,`contract_title`,`contract_erpId`,`contract_status`,`contract_ispOrg_id`,`contract_ispOrg_title`,`contract_ispOrg_phone`,`contract_ispOrg_address`,`contract_ispOrg_email`,`contract_ispOrg_camsServer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TelemetryDeviceModel value) {
        // The id sits in parameter 1. It is the same value that the update helper later matches in
        // its WHERE clause.
        stmt.bindLong(1, value.getId());
        // Booleans are stored as integers with three possible states: true becomes 1, false
        // becomes 0 and null becomes NULL. For adjustment = Boolean.FALSE, parameter 2 receives 0.
        // For a null adjustment it receives NULL, and the readers turn that back into null rather
        // than false.
        final Integer _tmp;
        if (value.getAdjustment() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAdjustment() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // Strings are bound unchanged when present and as NULL only when the field is null. An
        // empty string is stored as an empty string, not as NULL.
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNumber());
        }
        if (value.getDateInstallation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateInstallation());
        }
        final String _tmp_1;
        // dateNextColibration is stored as whatever text fromType returns, not as the field
        // itself. A null converter result is bound as NULL, so the converter alone decides how
        // this column looks in the table.
        _tmp_1 = __objectConverter.fromType(value.getDateNextColibration());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getOdn() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getOdn() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        // externalId is bound with bindLong and no null test, so this column always receives a
        // number. The same applies to pingQuality at 15 and to ispOrg and house at 25 and 26.
        stmt.bindLong(8, value.getExternalId());
        if (value.getLastUpdateUgin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastUpdateUgin());
        }
        if (value.getIp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIp());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIdentifier());
        }
        final String _tmp_3;
        // note goes through the same converter as dateNextColibration. So do link at 16, firmware
        // at 18 and reportDay at 19, which means the format of these columns changes if
        // ObjectConverter changes.
        _tmp_3 = __objectConverter.fromType(value.getNote());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getPing() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getPing() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getZabbixPing() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getZabbixPing() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        // pingQuality is a plain numeric column with no null handling. A reader gets back exactly
        // the integer written here.
        stmt.bindLong(15, value.getPingQuality());
        final String _tmp_6;
        _tmp_6 = __objectConverter.fromType(value.getLink());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        if (value.getCheckLinkDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCheckLinkDate());
        }
        final String _tmp_7;
        _tmp_7 = __objectConverter.fromType(value.getFirmware());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __objectConverter.fromType(value.getReportDay());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getNeedReload() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getNeedReload() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getInOperation() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getInOperation() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        if (value.getInOperationDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getInOperationDate());
        }
        if (value.getInitValue() == null) {
          stmt.bindNull(23);
        } else {
          // initValue and factor are the only floating-point columns. bindDouble stores them as
          // REAL, and a null stays NULL, which the readers map back to a null Double rather than
          // 0.0.
          stmt.bindDouble(23, value.getInitValue());
        }
        if (value.getFactor() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getFactor());
        }
        // These are the device's own numeric ispOrg and house columns. They are separate from the
        // IspOrg object nested in the Contract, which has its own contract_ispOrg_ columns from 53
        // onward.
        stmt.bindLong(25, value.getIspOrg());
        stmt.bindLong(26, value.getHouse());
        final String _tmp_11;
        // The whole read-out list is turned into one string in parameter 27. A null converter
        // result stores NULL, and the readers pass that NULL back to toType.
        _tmp_11 = __telemetryReadOutModelConverter.fromType(value.getReadOutModelList());
        if (_tmp_11 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_11);
        }
        // The embedded Type is spread over five columns with the type_ prefix. When a Type is
        // present, type_id, type_type and type_order are bound as numbers with no null test, so a
        // stored Type always has a non-null type_id. The readers rely on this: they rebuild a Type
        // only when some type_ column is non-null, so whether a Type was present survives a write
        // followed by a read.
        final Type _tmp_12 = value.getType();
        if (_tmp_12 != null) {
          stmt.bindLong(28, _tmp_12.getId());
          if (_tmp_12.getVerboseName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_12.getVerboseName());
          }
          if (_tmp_12.getLongName() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_12.getLongName());
          }
          stmt.bindLong(31, _tmp_12.getType());
          stmt.bindLong(32, _tmp_12.getOrder());
        } else {
          // These five NULLs are how a reader learns that the device had no Type. A value left in
          // any of them would make the reader build a Type whose other fields come from whatever
          // the cursor returns.
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Model follows the same pattern across three columns, 33 to 35. model_id is always
        // numeric when a Model exists, so a present Model is never mistaken for an absent one on
        // read.
        final Model _tmp_13 = value.getModel();
        if (_tmp_13 != null) {
          stmt.bindLong(33, _tmp_13.getId());
          if (_tmp_13.getUuid() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_13.getUuid());
          }
          if (_tmp_13.getName() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_13.getName());
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // CObj takes twelve columns, 36 to 47. Floor and room pass through ObjectConverter,
        // isActive, security and alarm use the 1/0/NULL encoding, and contract and house are plain
        // numbers.
        final CObj _tmp_14 = value.getCObj();
        if (_tmp_14 != null) {
          stmt.bindLong(36, _tmp_14.getId());
          if (_tmp_14.getStringView() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmp_14.getStringView());
          }
          if (_tmp_14.getCityAlias() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmp_14.getCityAlias());
          }
          if (_tmp_14.getPorch() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmp_14.getPorch());
          }
          final String _tmp_15;
          _tmp_15 = __objectConverter.fromType(_tmp_14.getFloor());
          if (_tmp_15 == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmp_15);
          }
          if (_tmp_14.getFlat() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmp_14.getFlat());
          }
          final String _tmp_16;
          _tmp_16 = __objectConverter.fromType(_tmp_14.getRoom());
          if (_tmp_16 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmp_16);
          }
          final Integer _tmp_17;
          if (_tmp_14.getIsActive() == null) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _tmp_14.getIsActive() ? 1 : 0;
          }
          if (_tmp_17 == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindLong(43, _tmp_17);
          }
          final Integer _tmp_18;
          if (_tmp_14.getSecurity() == null) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _tmp_14.getSecurity() ? 1 : 0;
          }
          if (_tmp_18 == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindLong(44, _tmp_18);
          }
          final Integer _tmp_19;
          if (_tmp_14.getAlarm() == null) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _tmp_14.getAlarm() ? 1 : 0;
          }
          if (_tmp_19 == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindLong(45, _tmp_19);
          }
          // The CObj's contract and house are numbers stored in the c_obj_ columns. They are
          // independent of the device's own Contract object at 48 and the device's house column at
          // 26.
          stmt.bindLong(46, _tmp_14.getContract());
          stmt.bindLong(47, _tmp_14.getHouse());
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
        }
        // The Contract and its IspOrg are flattened two levels deep: 48 to 52 for the Contract and
        // 53 to 58 for the IspOrg. Example: a Contract with id 5, isMc true and no IspOrg binds 5
        // at 48, 1 at 49 and NULL at 53 to 58. A reader then rebuilds a Contract with id 5 and a
        // null IspOrg.
        final Contract _tmp_20 = value.getContract();
        if (_tmp_20 != null) {
          stmt.bindLong(48, _tmp_20.getId());
          final Integer _tmp_21;
          if (_tmp_20.getIsMc() == null) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _tmp_20.getIsMc() ? 1 : 0;
          }
          if (_tmp_21 == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindLong(49, _tmp_21);
          }
          if (_tmp_20.getTitle() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmp_20.getTitle());
          }
          if (_tmp_20.getErpId() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_20.getErpId());
          }
          final Integer _tmp_22;
          if (_tmp_20.getStatus() == null) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _tmp_20.getStatus() ? 1 : 0;
          }
          if (_tmp_22 == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindLong(52, _tmp_22);
          }
          // The IspOrg is reached only through the Contract. Its id is bound as a number whenever
          // it exists, which keeps the reader's all-NULL test meaningful for it as well.
          final IspOrg _tmp_23 = _tmp_20.getIspOrg();
          if (_tmp_23 != null) {
            stmt.bindLong(53, _tmp_23.getId());
            if (_tmp_23.getTitle() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmp_23.getTitle());
            }
            if (_tmp_23.getPhone() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmp_23.getPhone());
            }
            if (_tmp_23.getAddress() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindString(56, _tmp_23.getAddress());
            }
            if (_tmp_23.getEmail() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmp_23.getEmail());
            }
            final String _tmp_24;
            // camsServer is the one IspOrg field stored through ObjectConverter. The other four
            // are bound as plain strings or NULL.
            _tmp_24 = __objectConverter.fromType(_tmp_23.getCamsServer());
            if (_tmp_24 == null) {
              stmt.bindNull(58);
            } else {
              stmt.bindString(58, _tmp_24);
            }
          } else {
            stmt.bindNull(53);
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
          }
        } else {
          // Without a Contract there is no IspOrg either, so all eleven columns from 48 to 58 are
          // cleared together.
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
        }
      }
    };
    // Update path. The first 58 parameters are exactly the insert's values in the same order, and
    // parameter 59 repeats the id for the WHERE clause.
    this.__updateAdapterOfTelemetryDeviceModel = new EntityDeletionOrUpdateAdapter<TelemetryDeviceModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel just this statement and throw.
        // updateTelemeterDevice then never marks its transaction successful, so it rolls back. The
        // row is found by the model's own id and id is rewritten to that same value, so a row
        // cannot be moved to another id. A model whose id is not in the table changes nothing and
        // raises no error.
        return "UPDATE OR ABORT `TelemetryDeviceModel` SET `id` = ?,`adjustment` = ?,`uuid` = ?,`number` = ?,`dateInstallation` = ?,`dateNextColibration` = ?,`odn` = ?,`externalId` = ?,`lastUpdateUgin` = ?,`ip` = ?,`identifier` = ?,`note` = ?,`ping` = ?,`zabbixPing` = ?,`pingQuality` = ?,`link` = ?,`checkLinkDate` = ?,`firmware` = ?,`reportDay` = ?,`needReload` = ?,`inOperation` = ?,`inOperationDate` = ?,`initValue` = ?,`factor` = ?,`ispOrg` = ?,`house` = ?,`readOutModelList` = ?,`type_id` = ?,`type_verboseName` = ?,`type_longName` = ?,`type_type` = ?,`type_order` = ?,`model_id` = ?,`model_uuid` = ?,`model_name` = ?,`c_obj_id` = ?,`c_obj_stringView` = ?,`c_obj_cityAlias` = ?,`c_obj_porch` = ?,`c_obj_floor` = ?,`c_obj_flat` = ?,`c_obj_room` = ?,`c_obj_isActive` = ?,`c_obj_security` = ?,`c_obj_alarm` = ?,`c_obj_contract` = ?,`c_obj_house` = ?,`contract_id` = ?,`contract_isMc` = ?,`contract_title` = ?,`contract_erpId` = ?,`contract_status` = ?,`contract_ispOrg_id` = ?,`contract_ispOrg_title` = ?,`contract_ispOrg_phone` = ?,`contract_ispOrg_address` = ?,`contract_ispOrg_email` = ?,`contract_ispOrg_camsServer` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TelemetryDeviceModel value) {
        // Every column is rewritten from the model, not only the fields that differ. A field left
        // null in the model becomes NULL in the table even if the stored row had a value.
        stmt.bindLong(1, value.getId());
        final Integer _tmp;
        if (value.getAdjustment() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAdjustment() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNumber());
        }
        if (value.getDateInstallation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateInstallation());
        }
        final String _tmp_1;
        _tmp_1 = __objectConverter.fromType(value.getDateNextColibration());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getOdn() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getOdn() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        stmt.bindLong(8, value.getExternalId());
        if (value.getLastUpdateUgin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastUpdateUgin());
        }
        if (value.getIp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIp());
        }
        if (value.getIdentifier() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIdentifier());
        }
        final String _tmp_3;
        _tmp_3 = __objectConverter.fromType(value.getNote());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getPing() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getPing() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getZabbixPing() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getZabbixPing() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        stmt.bindLong(15, value.getPingQuality());
        final String _tmp_6;
        _tmp_6 = __objectConverter.fromType(value.getLink());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        if (value.getCheckLinkDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCheckLinkDate());
        }
        final String _tmp_7;
        _tmp_7 = __objectConverter.fromType(value.getFirmware());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __objectConverter.fromType(value.getReportDay());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getNeedReload() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getNeedReload() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getInOperation() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getInOperation() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        if (value.getInOperationDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getInOperationDate());
        }
        if (value.getInitValue() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getInitValue());
        }
        if (value.getFactor() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getFactor());
        }
        stmt.bindLong(25, value.getIspOrg());
        stmt.bindLong(26, value.getHouse());
        final String _tmp_11;
        // The complete read-out list is turned into text again on every update, even when only
        // some other field has changed.
        _tmp_11 = __telemetryReadOutModelConverter.fromType(value.getReadOutModelList());
        if (_tmp_11 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_11);
        }
        // An absent Type again binds NULL to all five type_ columns. Updating a device whose model
        // no longer has a Type therefore clears the stored Type instead of keeping the old values.
        final Type _tmp_12 = value.getType();
        if (_tmp_12 != null) {
          stmt.bindLong(28, _tmp_12.getId());
          if (_tmp_12.getVerboseName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_12.getVerboseName());
          }
          if (_tmp_12.getLongName() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_12.getLongName());
          }
          stmt.bindLong(31, _tmp_12.getType());
          stmt.bindLong(32, _tmp_12.getOrder());
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        final Model _tmp_13 = value.getModel();
        if (_tmp_13 != null) {
          stmt.bindLong(33, _tmp_13.getId());
          if (_tmp_13.getUuid() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_13.getUuid());
          }
          if (_tmp_13.getName() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_13.getName());
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        final CObj _tmp_14 = value.getCObj();
        if (_tmp_14 != null) {
          stmt.bindLong(36, _tmp_14.getId());
          if (_tmp_14.getStringView() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmp_14.getStringView());
          }
          if (_tmp_14.getCityAlias() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmp_14.getCityAlias());
          }
          if (_tmp_14.getPorch() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmp_14.getPorch());
          }
          final String _tmp_15;
          _tmp_15 = __objectConverter.fromType(_tmp_14.getFloor());
          if (_tmp_15 == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmp_15);
          }
          if (_tmp_14.getFlat() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmp_14.getFlat());
          }
          final String _tmp_16;
          _tmp_16 = __objectConverter.fromType(_tmp_14.getRoom());
          if (_tmp_16 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmp_16);
          }
          final Integer _tmp_17;
          if (_tmp_14.getIsActive() == null) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _tmp_14.getIsActive() ? 1 : 0;
          }
          if (_tmp_17 == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindLong(43, _tmp_17);
          }
          final Integer _tmp_18;
          if (_tmp_14.getSecurity() == null) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _tmp_14.getSecurity() ? 1 : 0;
          }
          if (_tmp_18 == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindLong(44, _tmp_18);
          }
          final Integer _tmp_19;
          if (_tmp_14.getAlarm() == null) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _tmp_14.getAlarm() ? 1 : 0;
          }
          if (_tmp_19 == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindLong(45, _tmp_19);
          }
          stmt.bindLong(46, _tmp_14.getContract());
          stmt.bindLong(47, _tmp_14.getHouse());
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
        }
        // Setting the Contract to null in the model and then updating clears all eleven contract
        // columns, including the IspOrg columns from 53 to 58.
        final Contract _tmp_20 = value.getContract();
        if (_tmp_20 != null) {
          stmt.bindLong(48, _tmp_20.getId());
          final Integer _tmp_21;
          if (_tmp_20.getIsMc() == null) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _tmp_20.getIsMc() ? 1 : 0;
          }
          if (_tmp_21 == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindLong(49, _tmp_21);
          }
          if (_tmp_20.getTitle() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmp_20.getTitle());
          }
          if (_tmp_20.getErpId() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_20.getErpId());
          }
          final Integer _tmp_22;
          if (_tmp_20.getStatus() == null) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _tmp_20.getStatus() ? 1 : 0;
          }
          if (_tmp_22 == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindLong(52, _tmp_22);
          }
          final IspOrg _tmp_23 = _tmp_20.getIspOrg();
          if (_tmp_23 != null) {
            stmt.bindLong(53, _tmp_23.getId());
            if (_tmp_23.getTitle() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmp_23.getTitle());
            }
            if (_tmp_23.getPhone() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmp_23.getPhone());
            }
            if (_tmp_23.getAddress() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindString(56, _tmp_23.getAddress());
            }
            if (_tmp_23.getEmail() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmp_23.getEmail());
            }
            final String _tmp_24;
            _tmp_24 = __objectConverter.fromType(_tmp_23.getCamsServer());
            if (_tmp_24 == null) {
              stmt.bindNull(58);
            } else {
              stmt.bindString(58, _tmp_24);
            }
          } else {
            stmt.bindNull(53);
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
          }
        } else {
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
        }
        // Parameter 59 feeds WHERE id = ?. For a model with id 7 the statement becomes SET id = 7,
        // ... WHERE id = 7, so only the stored row whose id is 7 is rewritten.
        stmt.bindLong(59, value.getId());
      }
    };
    // Clears the whole table. Because the statement takes no parameters, the same compiled
    // statement can be executed repeatedly without any binding between uses.
    this.__preparedStmtOfRemoveAllTelemetryDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every device row is removed.
        final String _query = "DELETE FROM TelemetryDeviceModel";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one device in its own transaction. If insert throws,
   * setTransactionSuccessful is skipped and the endTransaction in finally rolls back before the
   * exception reaches the caller.
   */
  @Override
  public void insertDevice(final TelemetryDeviceModel telemetryDeviceModel) {
    // Room throws here if the call is made on a thread that is inside a coroutine-based
    // transaction, because this blocking write would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTelemetryDeviceModel.insert(telemetryDeviceModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction. The helper binds and executes the shared statement
   * once for each element, so a failure on any element rolls back every row this call had already
   * written. Elements that share an id follow OR REPLACE: the later one wins, and with ids [3, 3]
   * only the second model remains.
   */
  @Override
  public void insertAll(final List<TelemetryDeviceModel> telemetryDeviceModelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTelemetryDeviceModel.insert(telemetryDeviceModelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the update helper for one model inside a transaction. handle returns the number of rows
   * changed, and that count is dropped here, so callers cannot tell a real update from one that
   * matched no row.
   */
  @Override
  public void updateTelemeterDevice(final TelemetryDeviceModel telemetryDeviceModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTelemetryDeviceModel.handle(telemetryDeviceModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction begins and released in the finally
   * block after endTransaction. It therefore goes back to its holder even when the delete throws.
   */
  @Override
  public void removeAllTelemetryDevices() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllTelemetryDevices.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were deleted. That count is not used, so an
      // already empty table and a full one give the same result to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllTelemetryDevices.release(_stmt);
    }
  }

  /**
   * Returns the device with the given id, or null if no row matches. The id is bound into a pooled
   * query with one parameter. Only moveToFirst is used, so at most one row is mapped.
   */
  @Override
  public TelemetryDeviceModel getDeviceById(final int id) {
    final String _sql = "SELECT * FROM TelemetryDeviceModel WHERE id =? ";
    // acquire takes a query object from Room's pool, sized for one argument. The release in
    // finally returns it, so every exit from this method must pass through that finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false argument tells Room not to copy the result into memory, and null means no
    // cancellation signal. The returned cursor therefore stays open on the database until it is
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name because SELECT * returns columns in table order, which
      // this code does not assume. getColumnIndexOrThrow throws IllegalArgumentException if a name
      // is missing, so a table lacking any of these 58 columns fails here before any row is
      // mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDateInstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateInstallation");
      final int _cursorIndexOfDateNextColibration = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNextColibration");
      final int _cursorIndexOfOdn = CursorUtil.getColumnIndexOrThrow(_cursor, "odn");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfLastUpdateUgin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUgin");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
      final int _cursorIndexOfZabbixPing = CursorUtil.getColumnIndexOrThrow(_cursor, "zabbixPing");
      final int _cursorIndexOfPingQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "pingQuality");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCheckLinkDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkLinkDate");
      final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
      final int _cursorIndexOfReportDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reportDay");
      final int _cursorIndexOfNeedReload = CursorUtil.getColumnIndexOrThrow(_cursor, "needReload");
      final int _cursorIndexOfInOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperation");
      final int _cursorIndexOfInOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperationDate");
      final int _cursorIndexOfInitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initValue");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfIspOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "ispOrg");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfReadOutModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "readOutModelList");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfTypeVerboseName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_verboseName");
      final int _cursorIndexOfTypeLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_longName");
      final int _cursorIndexOfTypeType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_type");
      final int _cursorIndexOfTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "type_order");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "model_uuid");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfCObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_id");
      final int _cursorIndexOfCObjStringView = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_stringView");
      final int _cursorIndexOfCObjCityAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_cityAlias");
      final int _cursorIndexOfCObjPorch = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_porch");
      final int _cursorIndexOfCObjFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_floor");
      final int _cursorIndexOfCObjFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_flat");
      final int _cursorIndexOfCObjRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_room");
      final int _cursorIndexOfCObjIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_isActive");
      final int _cursorIndexOfCObjSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_security");
      final int _cursorIndexOfCObjAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_alarm");
      final int _cursorIndexOfCObjContract = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_contract");
      final int _cursorIndexOfCObjHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_house");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
      final int _cursorIndexOfContractIsMc = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_isMc");
      final int _cursorIndexOfContractTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_title");
      final int _cursorIndexOfContractErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_erpId");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_status");
      final int _cursorIndexOfContractIspOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_id");
      final int _cursorIndexOfContractIspOrgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_title");
      final int _cursorIndexOfContractIspOrgPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_phone");
      final int _cursorIndexOfContractIspOrgAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_address");
      final int _cursorIndexOfContractIspOrgEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_email");
      final int _cursorIndexOfContractIspOrgCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_camsServer");
      final TelemetryDeviceModel _result;
      // moveToFirst returns false on an empty result, which leads to the null return in the else
      // branch.
      if (_cursor.moveToFirst()) {
        final Type _tmpType;
        // A Type is created only if at least one of its five columns is non-null. The writers bind
        // all five NULL for an absent Type and a number in type_id for a present one, so this test
        // restores exactly the presence or absence that was stored.
        if (_cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfTypeVerboseName) && _cursor.isNull(_cursorIndexOfTypeLongName) && _cursor.isNull(_cursorIndexOfTypeType) && _cursor.isNull(_cursorIndexOfTypeOrder)) {
          _tmpType = null;
        } else {
          _tmpType = new Type();
          // type_id, type_type and type_order are read with getInt and no null test. For rows
          // written by the helpers above, all three hold numbers whenever this branch is reached.
          _tmpType.setId(_cursor.getInt(_cursorIndexOfTypeId));
          _tmpType.setVerboseName(_cursor.isNull(_cursorIndexOfTypeVerboseName) ? null : _cursor.getString(_cursorIndexOfTypeVerboseName));
          _tmpType.setLongName(_cursor.isNull(_cursorIndexOfTypeLongName) ? null : _cursor.getString(_cursorIndexOfTypeLongName));
          _tmpType.setType(_cursor.getInt(_cursorIndexOfTypeType));
          _tmpType.setOrder(_cursor.getInt(_cursorIndexOfTypeOrder));
        }
        final Model _tmpModel;
        // Model is rebuilt only when model_id, model_uuid or model_name is non-null. uuid and name
        // keep their own null tests because either may be NULL inside a present Model.
        if (_cursor.isNull(_cursorIndexOfModelId) && _cursor.isNull(_cursorIndexOfModelUuid) && _cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel = null;
        } else {
          _tmpModel = new Model();
          _tmpModel.setId(_cursor.getInt(_cursorIndexOfModelId));
          _tmpModel.setUuid(_cursor.isNull(_cursorIndexOfModelUuid) ? null : _cursor.getString(_cursorIndexOfModelUuid));
          _tmpModel.setName(_cursor.isNull(_cursorIndexOfModelName) ? null : _cursor.getString(_cursorIndexOfModelName));
        }
        final CObj _tmpCObj;
        // CObj uses the same all-NULL test across its twelve columns. A CObj stored with every
        // optional field null still comes back as an object, because c_obj_id holds a number.
        if (_cursor.isNull(_cursorIndexOfCObjId) && _cursor.isNull(_cursorIndexOfCObjStringView) && _cursor.isNull(_cursorIndexOfCObjCityAlias) && _cursor.isNull(_cursorIndexOfCObjPorch) && _cursor.isNull(_cursorIndexOfCObjFloor) && _cursor.isNull(_cursorIndexOfCObjFlat) && _cursor.isNull(_cursorIndexOfCObjRoom) && _cursor.isNull(_cursorIndexOfCObjIsActive) && _cursor.isNull(_cursorIndexOfCObjSecurity) && _cursor.isNull(_cursorIndexOfCObjAlarm) && _cursor.isNull(_cursorIndexOfCObjContract) && _cursor.isNull(_cursorIndexOfCObjHouse)) {
          _tmpCObj = null;
        } else {
          _tmpCObj = new CObj();
          _tmpCObj.setId(_cursor.getInt(_cursorIndexOfCObjId));
          _tmpCObj.setStringView(_cursor.isNull(_cursorIndexOfCObjStringView) ? null : _cursor.getString(_cursorIndexOfCObjStringView));
          _tmpCObj.setCityAlias(_cursor.isNull(_cursorIndexOfCObjCityAlias) ? null : _cursor.getString(_cursorIndexOfCObjCityAlias));
          _tmpCObj.setPorch(_cursor.isNull(_cursorIndexOfCObjPorch) ? null : _cursor.getString(_cursorIndexOfCObjPorch));
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfCObjFloor) ? null : _cursor.getString(_cursorIndexOfCObjFloor);
          // A NULL floor column hands null to toType, so the converter decides what a missing
          // floor becomes. The room column at c_obj_room follows the same rule.
          _tmpCObj.setFloor(__objectConverter.toType(_tmp));
          _tmpCObj.setFlat(_cursor.isNull(_cursorIndexOfCObjFlat) ? null : _cursor.getString(_cursorIndexOfCObjFlat));
          final String _tmp_1;
          _tmp_1 = _cursor.isNull(_cursorIndexOfCObjRoom) ? null : _cursor.getString(_cursorIndexOfCObjRoom);
          _tmpCObj.setRoom(__objectConverter.toType(_tmp_1));
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCObjIsActive)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCObjIsActive);
          }
          // Stored integers become Booleans by comparing with zero. 1 reads as true, 0 as false
          // and NULL as null, and any other non-zero value in the column would also read as true.
          _tmpCObj.setIsActive(_tmp_2 == null ? null : _tmp_2 != 0);
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCObjSecurity)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfCObjSecurity);
          }
          _tmpCObj.setSecurity(_tmp_3 == null ? null : _tmp_3 != 0);
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfCObjAlarm)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfCObjAlarm);
          }
          _tmpCObj.setAlarm(_tmp_4 == null ? null : _tmp_4 != 0);
          // The CObj's contract and house are read with getInt only. For rows from this class they
          // always hold numbers once a CObj exists.
          _tmpCObj.setContract(_cursor.getInt(_cursorIndexOfCObjContract));
          _tmpCObj.setHouse(_cursor.getInt(_cursorIndexOfCObjHouse));
        }
        final Contract _tmpContract;
        // A Contract is rebuilt when any of its eleven columns, IspOrg columns included, is
        // non-null. Its IspOrg is then decided separately, so a Contract can come back with a null
        // IspOrg.
        if (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfContractIsMc) && _cursor.isNull(_cursorIndexOfContractTitle) && _cursor.isNull(_cursorIndexOfContractErpId) && _cursor.isNull(_cursorIndexOfContractStatus) && _cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
          _tmpContract = null;
        } else {
          // The IspOrg is built first because setIspOrg at the end of this branch attaches it to
          // the Contract once the Contract's own fields are filled.
          final IspOrg _tmpIspOrg;
          // The IspOrg test covers only its six contract_ispOrg_ columns. A Contract stored
          // without an IspOrg has NULL in all six, so it ends up here with a null IspOrg.
          if (_cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
            _tmpIspOrg = null;
          } else {
            _tmpIspOrg = new IspOrg();
            _tmpIspOrg.setId(_cursor.getInt(_cursorIndexOfContractIspOrgId));
            _tmpIspOrg.setTitle(_cursor.isNull(_cursorIndexOfContractIspOrgTitle) ? null : _cursor.getString(_cursorIndexOfContractIspOrgTitle));
            _tmpIspOrg.setPhone(_cursor.isNull(_cursorIndexOfContractIspOrgPhone) ? null : _cursor.getString(_cursorIndexOfContractIspOrgPhone));
            _tmpIspOrg.setAddress(_cursor.isNull(_cursorIndexOfContractIspOrgAddress) ? null : _cursor.getString(_cursorIndexOfContractIspOrgAddress));
            _tmpIspOrg.setEmail(_cursor.isNull(_cursorIndexOfContractIspOrgEmail) ? null : _cursor.getString(_cursorIndexOfContractIspOrgEmail));
            final String _tmp_5;
            _tmp_5 = _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer) ? null : _cursor.getString(_cursorIndexOfContractIspOrgCamsServer);
            _tmpIspOrg.setCamsServer(__objectConverter.toType(_tmp_5));
          }
          _tmpContract = new Contract();
          _tmpContract.setId(_cursor.getInt(_cursorIndexOfContractId));
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfContractIsMc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfContractIsMc);
          }
          _tmpContract.setIsMc(_tmp_6 == null ? null : _tmp_6 != 0);
          _tmpContract.setTitle(_cursor.isNull(_cursorIndexOfContractTitle) ? null : _cursor.getString(_cursorIndexOfContractTitle));
          _tmpContract.setErpId(_cursor.isNull(_cursorIndexOfContractErpId) ? null : _cursor.getString(_cursorIndexOfContractErpId));
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfContractStatus)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfContractStatus);
          }
          _tmpContract.setStatus(_tmp_7 == null ? null : _tmp_7 != 0);
          _tmpContract.setIspOrg(_tmpIspOrg);
        }
        // The device object is filled only after its nested objects are ready. They are attached
        // at the end by setType, setModel, setCObj and setContract, and any of them may be null.
        _result = new TelemetryDeviceModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAdjustment)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfAdjustment);
        }
        _result.setAdjustment(_tmp_8 == null ? null : _tmp_8 != 0);
        _result.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
        _result.setNumber(_cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber));
        _result.setDateInstallation(_cursor.isNull(_cursorIndexOfDateInstallation) ? null : _cursor.getString(_cursorIndexOfDateInstallation));
        final String _tmp_9;
        _tmp_9 = _cursor.isNull(_cursorIndexOfDateNextColibration) ? null : _cursor.getString(_cursorIndexOfDateNextColibration);
        // The stored text goes back through toType, which reverses the fromType used when binding.
        // A null column gives toType a null argument.
        _result.setDateNextColibration(__objectConverter.toType(_tmp_9));
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfOdn)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfOdn);
        }
        _result.setOdn(_tmp_10 == null ? null : _tmp_10 != 0);
        // externalId, pingQuality, ispOrg and house are read with getInt only, which matches the
        // writers binding them as numbers with no NULL case.
        _result.setExternalId(_cursor.getInt(_cursorIndexOfExternalId));
        _result.setLastUpdateUgin(_cursor.isNull(_cursorIndexOfLastUpdateUgin) ? null : _cursor.getString(_cursorIndexOfLastUpdateUgin));
        _result.setIp(_cursor.isNull(_cursorIndexOfIp) ? null : _cursor.getString(_cursorIndexOfIp));
        _result.setIdentifier(_cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier));
        final String _tmp_11;
        _tmp_11 = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
        _result.setNote(__objectConverter.toType(_tmp_11));
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPing)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfPing);
        }
        _result.setPing(_tmp_12 == null ? null : _tmp_12 != 0);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfZabbixPing)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfZabbixPing);
        }
        _result.setZabbixPing(_tmp_13 == null ? null : _tmp_13 != 0);
        _result.setPingQuality(_cursor.getInt(_cursorIndexOfPingQuality));
        final String _tmp_14;
        _tmp_14 = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
        _result.setLink(__objectConverter.toType(_tmp_14));
        _result.setCheckLinkDate(_cursor.isNull(_cursorIndexOfCheckLinkDate) ? null : _cursor.getString(_cursorIndexOfCheckLinkDate));
        final String _tmp_15;
        _tmp_15 = _cursor.isNull(_cursorIndexOfFirmware) ? null : _cursor.getString(_cursorIndexOfFirmware);
        _result.setFirmware(__objectConverter.toType(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.isNull(_cursorIndexOfReportDay) ? null : _cursor.getString(_cursorIndexOfReportDay);
        _result.setReportDay(__objectConverter.toType(_tmp_16));
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfNeedReload)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfNeedReload);
        }
        _result.setNeedReload(_tmp_17 == null ? null : _tmp_17 != 0);
        final Integer _tmp_18;
        if (_cursor.isNull(_cursorIndexOfInOperation)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getInt(_cursorIndexOfInOperation);
        }
        _result.setInOperation(_tmp_18 == null ? null : _tmp_18 != 0);
        _result.setInOperationDate(_cursor.isNull(_cursorIndexOfInOperationDate) ? null : _cursor.getString(_cursorIndexOfInOperationDate));
        // initValue and factor get an explicit null test because getDouble returns a primitive and
        // has no way to represent NULL. A NULL column yields a null Double here rather than 0.0.
        final Double _tmp_19;
        if (_cursor.isNull(_cursorIndexOfInitValue)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getDouble(_cursorIndexOfInitValue);
        }
        _result.setInitValue(_tmp_19);
        final Double _tmp_20;
        if (_cursor.isNull(_cursorIndexOfFactor)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getDouble(_cursorIndexOfFactor);
        }
        _result.setFactor(_tmp_20);
        _result.setIspOrg(_cursor.getInt(_cursorIndexOfIspOrg));
        _result.setHouse(_cursor.getInt(_cursorIndexOfHouse));
        final String _tmp_21;
        _tmp_21 = _cursor.isNull(_cursorIndexOfReadOutModelList) ? null : _cursor.getString(_cursorIndexOfReadOutModelList);
        // The read-out list is rebuilt from its single text cell. Any NULL or malformed text is
        // left for the converter to handle.
        _result.setReadOutModelList(__telemetryReadOutModelConverter.toType(_tmp_21));
        _result.setType(_tmpType);
        _result.setModel(_tmpModel);
        _result.setCObj(_tmpCObj);
        _result.setContract(_tmpContract);
      } else {
        _result = null;
      }
      // The result is either a fully mapped device or null when the id matched nothing. The nested
      // objects are new instances each time this method is called.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, including when mapping
      // throws, for example on a missing column. Neither is left open after the call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row into a new list using the same mapping as getDeviceById, applied to one row at
   * a time. An empty table gives an empty list, never null. The list is a snapshot, so later
   * writes do not change it.
   */
  @Override
  public List<TelemetryDeviceModel> getDevicesAll() {
    final String _sql = "SELECT * FROM TelemetryDeviceModel";
    // The query is acquired with zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDateInstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateInstallation");
      final int _cursorIndexOfDateNextColibration = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNextColibration");
      final int _cursorIndexOfOdn = CursorUtil.getColumnIndexOrThrow(_cursor, "odn");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfLastUpdateUgin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUgin");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
      final int _cursorIndexOfZabbixPing = CursorUtil.getColumnIndexOrThrow(_cursor, "zabbixPing");
      final int _cursorIndexOfPingQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "pingQuality");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfCheckLinkDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkLinkDate");
      final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
      final int _cursorIndexOfReportDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reportDay");
      final int _cursorIndexOfNeedReload = CursorUtil.getColumnIndexOrThrow(_cursor, "needReload");
      final int _cursorIndexOfInOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperation");
      final int _cursorIndexOfInOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperationDate");
      final int _cursorIndexOfInitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initValue");
      final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
      final int _cursorIndexOfIspOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "ispOrg");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfReadOutModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "readOutModelList");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfTypeVerboseName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_verboseName");
      final int _cursorIndexOfTypeLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_longName");
      final int _cursorIndexOfTypeType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_type");
      final int _cursorIndexOfTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "type_order");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "model_uuid");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfCObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_id");
      final int _cursorIndexOfCObjStringView = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_stringView");
      final int _cursorIndexOfCObjCityAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_cityAlias");
      final int _cursorIndexOfCObjPorch = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_porch");
      final int _cursorIndexOfCObjFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_floor");
      final int _cursorIndexOfCObjFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_flat");
      final int _cursorIndexOfCObjRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_room");
      final int _cursorIndexOfCObjIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_isActive");
      final int _cursorIndexOfCObjSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_security");
      final int _cursorIndexOfCObjAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_alarm");
      final int _cursorIndexOfCObjContract = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_contract");
      final int _cursorIndexOfCObjHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_house");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
      final int _cursorIndexOfContractIsMc = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_isMc");
      final int _cursorIndexOfContractTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_title");
      final int _cursorIndexOfContractErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_erpId");
      final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_status");
      final int _cursorIndexOfContractIspOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_id");
      final int _cursorIndexOfContractIspOrgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_title");
      final int _cursorIndexOfContractIspOrgPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_phone");
      final int _cursorIndexOfContractIspOrgAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_address");
      final int _cursorIndexOfContractIspOrgEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_email");
      final int _cursorIndexOfContractIspOrgCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_camsServer");
      // The list is presized to the cursor's row count. With 3 rows it starts with capacity 3 and
      // ends holding 3 devices. Without ORDER BY, their order is whatever order SQLite returns.
      final List<TelemetryDeviceModel> _result = new ArrayList<TelemetryDeviceModel>(_cursor.getCount());
      // A fresh cursor sits before its first row, so moveToNext visits each row exactly once, and
      // the loop does not run at all for an empty table.
      while (_cursor.moveToNext()) {
        // Each pass creates new nested objects. No Type, Model, CObj or Contract instance is
        // shared between two devices in the list, even when their column values are equal.
        final Type _tmpType;
        if (_cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfTypeVerboseName) && _cursor.isNull(_cursorIndexOfTypeLongName) && _cursor.isNull(_cursorIndexOfTypeType) && _cursor.isNull(_cursorIndexOfTypeOrder)) {
          _tmpType = null;
        } else {
          _tmpType = new Type();
          _tmpType.setId(_cursor.getInt(_cursorIndexOfTypeId));
          _tmpType.setVerboseName(_cursor.isNull(_cursorIndexOfTypeVerboseName) ? null : _cursor.getString(_cursorIndexOfTypeVerboseName));
          _tmpType.setLongName(_cursor.isNull(_cursorIndexOfTypeLongName) ? null : _cursor.getString(_cursorIndexOfTypeLongName));
          _tmpType.setType(_cursor.getInt(_cursorIndexOfTypeType));
          _tmpType.setOrder(_cursor.getInt(_cursorIndexOfTypeOrder));
        }
        final Model _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModelId) && _cursor.isNull(_cursorIndexOfModelUuid) && _cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel = null;
        } else {
          _tmpModel = new Model();
          _tmpModel.setId(_cursor.getInt(_cursorIndexOfModelId));
          _tmpModel.setUuid(_cursor.isNull(_cursorIndexOfModelUuid) ? null : _cursor.getString(_cursorIndexOfModelUuid));
          _tmpModel.setName(_cursor.isNull(_cursorIndexOfModelName) ? null : _cursor.getString(_cursorIndexOfModelName));
        }
        final CObj _tmpCObj;
        if (_cursor.isNull(_cursorIndexOfCObjId) && _cursor.isNull(_cursorIndexOfCObjStringView) && _cursor.isNull(_cursorIndexOfCObjCityAlias) && _cursor.isNull(_cursorIndexOfCObjPorch) && _cursor.isNull(_cursorIndexOfCObjFloor) && _cursor.isNull(_cursorIndexOfCObjFlat) && _cursor.isNull(_cursorIndexOfCObjRoom) && _cursor.isNull(_cursorIndexOfCObjIsActive) && _cursor.isNull(_cursorIndexOfCObjSecurity) && _cursor.isNull(_cursorIndexOfCObjAlarm) && _cursor.isNull(_cursorIndexOfCObjContract) && _cursor.isNull(_cursorIndexOfCObjHouse)) {
          _tmpCObj = null;
        } else {
          _tmpCObj = new CObj();
          _tmpCObj.setId(_cursor.getInt(_cursorIndexOfCObjId));
          _tmpCObj.setStringView(_cursor.isNull(_cursorIndexOfCObjStringView) ? null : _cursor.getString(_cursorIndexOfCObjStringView));
          _tmpCObj.setCityAlias(_cursor.isNull(_cursorIndexOfCObjCityAlias) ? null : _cursor.getString(_cursorIndexOfCObjCityAlias));
          _tmpCObj.setPorch(_cursor.isNull(_cursorIndexOfCObjPorch) ? null : _cursor.getString(_cursorIndexOfCObjPorch));
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfCObjFloor) ? null : _cursor.getString(_cursorIndexOfCObjFloor);
          _tmpCObj.setFloor(__objectConverter.toType(_tmp));
          _tmpCObj.setFlat(_cursor.isNull(_cursorIndexOfCObjFlat) ? null : _cursor.getString(_cursorIndexOfCObjFlat));
          final String _tmp_1;
          _tmp_1 = _cursor.isNull(_cursorIndexOfCObjRoom) ? null : _cursor.getString(_cursorIndexOfCObjRoom);
          _tmpCObj.setRoom(__objectConverter.toType(_tmp_1));
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCObjIsActive)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfCObjIsActive);
          }
          _tmpCObj.setIsActive(_tmp_2 == null ? null : _tmp_2 != 0);
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCObjSecurity)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfCObjSecurity);
          }
          _tmpCObj.setSecurity(_tmp_3 == null ? null : _tmp_3 != 0);
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfCObjAlarm)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfCObjAlarm);
          }
          _tmpCObj.setAlarm(_tmp_4 == null ? null : _tmp_4 != 0);
          _tmpCObj.setContract(_cursor.getInt(_cursorIndexOfCObjContract));
          _tmpCObj.setHouse(_cursor.getInt(_cursorIndexOfCObjHouse));
        }
        final Contract _tmpContract;
        if (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfContractIsMc) && _cursor.isNull(_cursorIndexOfContractTitle) && _cursor.isNull(_cursorIndexOfContractErpId) && _cursor.isNull(_cursorIndexOfContractStatus) && _cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
          _tmpContract = null;
        } else {
          final IspOrg _tmpIspOrg;
          // As in the single-row read, the IspOrg is tested on its six columns only. A stored
          // Contract without an IspOrg therefore reads back as a Contract with setIspOrg(null).
          if (_cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
            _tmpIspOrg = null;
          } else {
            _tmpIspOrg = new IspOrg();
            _tmpIspOrg.setId(_cursor.getInt(_cursorIndexOfContractIspOrgId));
            _tmpIspOrg.setTitle(_cursor.isNull(_cursorIndexOfContractIspOrgTitle) ? null : _cursor.getString(_cursorIndexOfContractIspOrgTitle));
            _tmpIspOrg.setPhone(_cursor.isNull(_cursorIndexOfContractIspOrgPhone) ? null : _cursor.getString(_cursorIndexOfContractIspOrgPhone));
            _tmpIspOrg.setAddress(_cursor.isNull(_cursorIndexOfContractIspOrgAddress) ? null : _cursor.getString(_cursorIndexOfContractIspOrgAddress));
            _tmpIspOrg.setEmail(_cursor.isNull(_cursorIndexOfContractIspOrgEmail) ? null : _cursor.getString(_cursorIndexOfContractIspOrgEmail));
            final String _tmp_5;
            _tmp_5 = _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer) ? null : _cursor.getString(_cursorIndexOfContractIspOrgCamsServer);
            _tmpIspOrg.setCamsServer(__objectConverter.toType(_tmp_5));
          }
          _tmpContract = new Contract();
          _tmpContract.setId(_cursor.getInt(_cursorIndexOfContractId));
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfContractIsMc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfContractIsMc);
          }
          _tmpContract.setIsMc(_tmp_6 == null ? null : _tmp_6 != 0);
          _tmpContract.setTitle(_cursor.isNull(_cursorIndexOfContractTitle) ? null : _cursor.getString(_cursorIndexOfContractTitle));
          _tmpContract.setErpId(_cursor.isNull(_cursorIndexOfContractErpId) ? null : _cursor.getString(_cursorIndexOfContractErpId));
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfContractStatus)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfContractStatus);
          }
          _tmpContract.setStatus(_tmp_7 == null ? null : _tmp_7 != 0);
          _tmpContract.setIspOrg(_tmpIspOrg);
        }
        final TelemetryDeviceModel _item;
        // Each row becomes its own TelemetryDeviceModel. Changing one element of the returned list
        // does not affect the others or the table.
        _item = new TelemetryDeviceModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAdjustment)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfAdjustment);
        }
        _item.setAdjustment(_tmp_8 == null ? null : _tmp_8 != 0);
        _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
        _item.setNumber(_cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber));
        _item.setDateInstallation(_cursor.isNull(_cursorIndexOfDateInstallation) ? null : _cursor.getString(_cursorIndexOfDateInstallation));
        final String _tmp_9;
        _tmp_9 = _cursor.isNull(_cursorIndexOfDateNextColibration) ? null : _cursor.getString(_cursorIndexOfDateNextColibration);
        _item.setDateNextColibration(__objectConverter.toType(_tmp_9));
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfOdn)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfOdn);
        }
        _item.setOdn(_tmp_10 == null ? null : _tmp_10 != 0);
        _item.setExternalId(_cursor.getInt(_cursorIndexOfExternalId));
        _item.setLastUpdateUgin(_cursor.isNull(_cursorIndexOfLastUpdateUgin) ? null : _cursor.getString(_cursorIndexOfLastUpdateUgin));
        _item.setIp(_cursor.isNull(_cursorIndexOfIp) ? null : _cursor.getString(_cursorIndexOfIp));
        _item.setIdentifier(_cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier));
        final String _tmp_11;
        _tmp_11 = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
        _item.setNote(__objectConverter.toType(_tmp_11));
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPing)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfPing);
        }
        _item.setPing(_tmp_12 == null ? null : _tmp_12 != 0);
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfZabbixPing)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfZabbixPing);
        }
        _item.setZabbixPing(_tmp_13 == null ? null : _tmp_13 != 0);
        _item.setPingQuality(_cursor.getInt(_cursorIndexOfPingQuality));
        final String _tmp_14;
        _tmp_14 = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
        _item.setLink(__objectConverter.toType(_tmp_14));
        _item.setCheckLinkDate(_cursor.isNull(_cursorIndexOfCheckLinkDate) ? null : _cursor.getString(_cursorIndexOfCheckLinkDate));
        final String _tmp_15;
        _tmp_15 = _cursor.isNull(_cursorIndexOfFirmware) ? null : _cursor.getString(_cursorIndexOfFirmware);
        _item.setFirmware(__objectConverter.toType(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.isNull(_cursorIndexOfReportDay) ? null : _cursor.getString(_cursorIndexOfReportDay);
        _item.setReportDay(__objectConverter.toType(_tmp_16));
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfNeedReload)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfNeedReload);
        }
        _item.setNeedReload(_tmp_17 == null ? null : _tmp_17 != 0);
        final Integer _tmp_18;
        if (_cursor.isNull(_cursorIndexOfInOperation)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getInt(_cursorIndexOfInOperation);
        }
        _item.setInOperation(_tmp_18 == null ? null : _tmp_18 != 0);
        _item.setInOperationDate(_cursor.isNull(_cursorIndexOfInOperationDate) ? null : _cursor.getString(_cursorIndexOfInOperationDate));
        final Double _tmp_19;
        if (_cursor.isNull(_cursorIndexOfInitValue)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getDouble(_cursorIndexOfInitValue);
        }
        _item.setInitValue(_tmp_19);
        final Double _tmp_20;
        if (_cursor.isNull(_cursorIndexOfFactor)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getDouble(_cursorIndexOfFactor);
        }
        _item.setFactor(_tmp_20);
        _item.setIspOrg(_cursor.getInt(_cursorIndexOfIspOrg));
        _item.setHouse(_cursor.getInt(_cursorIndexOfHouse));
        final String _tmp_21;
        _tmp_21 = _cursor.isNull(_cursorIndexOfReadOutModelList) ? null : _cursor.getString(_cursorIndexOfReadOutModelList);
        _item.setReadOutModelList(__telemetryReadOutModelConverter.toType(_tmp_21));
        _item.setType(_tmpType);
        _item.setModel(_tmpModel);
        _item.setCObj(_tmpCObj);
        _item.setContract(_tmpContract);
        // Devices are appended in cursor order, so the list's indexes follow the row order of this
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an observable list of all devices instead of reading at call time. Calling this method
   * does not touch the database. Room runs the callable on its background query executor while the
   * LiveData is active, and runs it again each time the invalidation tracker sees a change to
   * TelemetryDeviceModel, including any insert, update or delete made through this class.
   */
  @Override
  public LiveData<List<TelemetryDeviceModel>> getDevicesAllLD() {
    final String _sql = "SELECT * FROM TelemetryDeviceModel";
    // The query object is acquired once, when the LiveData is created. Every later run reuses it,
    // which is why it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names the tables whose changes cause a new run. false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TelemetryDeviceModel"}, false, new Callable<List<TelemetryDeviceModel>>() {
      @Override
      public List<TelemetryDeviceModel> call() throws Exception {
        // Each run opens a new cursor on the same query object. The mapping below is the same as
        // in getDevicesAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDateInstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "dateInstallation");
          final int _cursorIndexOfDateNextColibration = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNextColibration");
          final int _cursorIndexOfOdn = CursorUtil.getColumnIndexOrThrow(_cursor, "odn");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfLastUpdateUgin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUgin");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
          final int _cursorIndexOfZabbixPing = CursorUtil.getColumnIndexOrThrow(_cursor, "zabbixPing");
          final int _cursorIndexOfPingQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "pingQuality");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfCheckLinkDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkLinkDate");
          final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
          final int _cursorIndexOfReportDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reportDay");
          final int _cursorIndexOfNeedReload = CursorUtil.getColumnIndexOrThrow(_cursor, "needReload");
          final int _cursorIndexOfInOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperation");
          final int _cursorIndexOfInOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inOperationDate");
          final int _cursorIndexOfInitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initValue");
          final int _cursorIndexOfFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "factor");
          final int _cursorIndexOfIspOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "ispOrg");
          final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
          final int _cursorIndexOfReadOutModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "readOutModelList");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfTypeVerboseName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_verboseName");
          final int _cursorIndexOfTypeLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_longName");
          final int _cursorIndexOfTypeType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_type");
          final int _cursorIndexOfTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "type_order");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
          final int _cursorIndexOfModelUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "model_uuid");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfCObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_id");
          final int _cursorIndexOfCObjStringView = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_stringView");
          final int _cursorIndexOfCObjCityAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_cityAlias");
          final int _cursorIndexOfCObjPorch = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_porch");
          final int _cursorIndexOfCObjFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_floor");
          final int _cursorIndexOfCObjFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_flat");
          final int _cursorIndexOfCObjRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_room");
          final int _cursorIndexOfCObjIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_isActive");
          final int _cursorIndexOfCObjSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_security");
          final int _cursorIndexOfCObjAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_alarm");
          final int _cursorIndexOfCObjContract = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_contract");
          final int _cursorIndexOfCObjHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "c_obj_house");
          final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
          final int _cursorIndexOfContractIsMc = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_isMc");
          final int _cursorIndexOfContractTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_title");
          final int _cursorIndexOfContractErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_erpId");
          final int _cursorIndexOfContractStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_status");
          final int _cursorIndexOfContractIspOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_id");
          final int _cursorIndexOfContractIspOrgTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_title");
          final int _cursorIndexOfContractIspOrgPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_phone");
          final int _cursorIndexOfContractIspOrgAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_address");
          final int _cursorIndexOfContractIspOrgEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_email");
          final int _cursorIndexOfContractIspOrgCamsServer = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_ispOrg_camsServer");
          // Each run builds a new list presized to that run's row count. Observers therefore
          // receive a different list instance after every table change.
          final List<TelemetryDeviceModel> _result = new ArrayList<TelemetryDeviceModel>(_cursor.getCount());
          // Each run visits every current row once. An empty table produces an empty list for
          // observers, not null.
          while(_cursor.moveToNext()) {
            final Type _tmpType;
            if (_cursor.isNull(_cursorIndexOfTypeId) && _cursor.isNull(_cursorIndexOfTypeVerboseName) && _cursor.isNull(_cursorIndexOfTypeLongName) && _cursor.isNull(_cursorIndexOfTypeType) && _cursor.isNull(_cursorIndexOfTypeOrder)) {
              _tmpType = null;
            } else {
              _tmpType = new Type();
              _tmpType.setId(_cursor.getInt(_cursorIndexOfTypeId));
              _tmpType.setVerboseName(_cursor.isNull(_cursorIndexOfTypeVerboseName) ? null : _cursor.getString(_cursorIndexOfTypeVerboseName));
              _tmpType.setLongName(_cursor.isNull(_cursorIndexOfTypeLongName) ? null : _cursor.getString(_cursorIndexOfTypeLongName));
              _tmpType.setType(_cursor.getInt(_cursorIndexOfTypeType));
              _tmpType.setOrder(_cursor.getInt(_cursorIndexOfTypeOrder));
            }
            final Model _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModelId) && _cursor.isNull(_cursorIndexOfModelUuid) && _cursor.isNull(_cursorIndexOfModelName)) {
              _tmpModel = null;
            } else {
              _tmpModel = new Model();
              _tmpModel.setId(_cursor.getInt(_cursorIndexOfModelId));
              _tmpModel.setUuid(_cursor.isNull(_cursorIndexOfModelUuid) ? null : _cursor.getString(_cursorIndexOfModelUuid));
              _tmpModel.setName(_cursor.isNull(_cursorIndexOfModelName) ? null : _cursor.getString(_cursorIndexOfModelName));
            }
            final CObj _tmpCObj;
            if (_cursor.isNull(_cursorIndexOfCObjId) && _cursor.isNull(_cursorIndexOfCObjStringView) && _cursor.isNull(_cursorIndexOfCObjCityAlias) && _cursor.isNull(_cursorIndexOfCObjPorch) && _cursor.isNull(_cursorIndexOfCObjFloor) && _cursor.isNull(_cursorIndexOfCObjFlat) && _cursor.isNull(_cursorIndexOfCObjRoom) && _cursor.isNull(_cursorIndexOfCObjIsActive) && _cursor.isNull(_cursorIndexOfCObjSecurity) && _cursor.isNull(_cursorIndexOfCObjAlarm) && _cursor.isNull(_cursorIndexOfCObjContract) && _cursor.isNull(_cursorIndexOfCObjHouse)) {
              _tmpCObj = null;
            } else {
              _tmpCObj = new CObj();
              _tmpCObj.setId(_cursor.getInt(_cursorIndexOfCObjId));
              _tmpCObj.setStringView(_cursor.isNull(_cursorIndexOfCObjStringView) ? null : _cursor.getString(_cursorIndexOfCObjStringView));
              _tmpCObj.setCityAlias(_cursor.isNull(_cursorIndexOfCObjCityAlias) ? null : _cursor.getString(_cursorIndexOfCObjCityAlias));
              _tmpCObj.setPorch(_cursor.isNull(_cursorIndexOfCObjPorch) ? null : _cursor.getString(_cursorIndexOfCObjPorch));
              final String _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfCObjFloor) ? null : _cursor.getString(_cursorIndexOfCObjFloor);
              _tmpCObj.setFloor(__objectConverter.toType(_tmp));
              _tmpCObj.setFlat(_cursor.isNull(_cursorIndexOfCObjFlat) ? null : _cursor.getString(_cursorIndexOfCObjFlat));
              final String _tmp_1;
              _tmp_1 = _cursor.isNull(_cursorIndexOfCObjRoom) ? null : _cursor.getString(_cursorIndexOfCObjRoom);
              _tmpCObj.setRoom(__objectConverter.toType(_tmp_1));
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCObjIsActive)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfCObjIsActive);
              }
              _tmpCObj.setIsActive(_tmp_2 == null ? null : _tmp_2 != 0);
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCObjSecurity)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfCObjSecurity);
              }
              _tmpCObj.setSecurity(_tmp_3 == null ? null : _tmp_3 != 0);
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfCObjAlarm)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfCObjAlarm);
              }
              _tmpCObj.setAlarm(_tmp_4 == null ? null : _tmp_4 != 0);
              _tmpCObj.setContract(_cursor.getInt(_cursorIndexOfCObjContract));
              _tmpCObj.setHouse(_cursor.getInt(_cursorIndexOfCObjHouse));
            }
            final Contract _tmpContract;
            if (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfContractIsMc) && _cursor.isNull(_cursorIndexOfContractTitle) && _cursor.isNull(_cursorIndexOfContractErpId) && _cursor.isNull(_cursorIndexOfContractStatus) && _cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
              _tmpContract = null;
            } else {
              final IspOrg _tmpIspOrg;
              if (_cursor.isNull(_cursorIndexOfContractIspOrgId) && _cursor.isNull(_cursorIndexOfContractIspOrgTitle) && _cursor.isNull(_cursorIndexOfContractIspOrgPhone) && _cursor.isNull(_cursorIndexOfContractIspOrgAddress) && _cursor.isNull(_cursorIndexOfContractIspOrgEmail) && _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer)) {
                _tmpIspOrg = null;
              } else {
                _tmpIspOrg = new IspOrg();
                _tmpIspOrg.setId(_cursor.getInt(_cursorIndexOfContractIspOrgId));
                _tmpIspOrg.setTitle(_cursor.isNull(_cursorIndexOfContractIspOrgTitle) ? null : _cursor.getString(_cursorIndexOfContractIspOrgTitle));
                _tmpIspOrg.setPhone(_cursor.isNull(_cursorIndexOfContractIspOrgPhone) ? null : _cursor.getString(_cursorIndexOfContractIspOrgPhone));
                _tmpIspOrg.setAddress(_cursor.isNull(_cursorIndexOfContractIspOrgAddress) ? null : _cursor.getString(_cursorIndexOfContractIspOrgAddress));
                _tmpIspOrg.setEmail(_cursor.isNull(_cursorIndexOfContractIspOrgEmail) ? null : _cursor.getString(_cursorIndexOfContractIspOrgEmail));
                final String _tmp_5;
                _tmp_5 = _cursor.isNull(_cursorIndexOfContractIspOrgCamsServer) ? null : _cursor.getString(_cursorIndexOfContractIspOrgCamsServer);
                _tmpIspOrg.setCamsServer(__objectConverter.toType(_tmp_5));
              }
              _tmpContract = new Contract();
              _tmpContract.setId(_cursor.getInt(_cursorIndexOfContractId));
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfContractIsMc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfContractIsMc);
              }
              _tmpContract.setIsMc(_tmp_6 == null ? null : _tmp_6 != 0);
              _tmpContract.setTitle(_cursor.isNull(_cursorIndexOfContractTitle) ? null : _cursor.getString(_cursorIndexOfContractTitle));
              _tmpContract.setErpId(_cursor.isNull(_cursorIndexOfContractErpId) ? null : _cursor.getString(_cursorIndexOfContractErpId));
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfContractStatus)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfContractStatus);
              }
              _tmpContract.setStatus(_tmp_7 == null ? null : _tmp_7 != 0);
              _tmpContract.setIspOrg(_tmpIspOrg);
            }
            final TelemetryDeviceModel _item;
            _item = new TelemetryDeviceModel();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAdjustment)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfAdjustment);
            }
            _item.setAdjustment(_tmp_8 == null ? null : _tmp_8 != 0);
            _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
            _item.setNumber(_cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber));
            _item.setDateInstallation(_cursor.isNull(_cursorIndexOfDateInstallation) ? null : _cursor.getString(_cursorIndexOfDateInstallation));
            final String _tmp_9;
            _tmp_9 = _cursor.isNull(_cursorIndexOfDateNextColibration) ? null : _cursor.getString(_cursorIndexOfDateNextColibration);
            _item.setDateNextColibration(__objectConverter.toType(_tmp_9));
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOdn)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfOdn);
            }
            _item.setOdn(_tmp_10 == null ? null : _tmp_10 != 0);
            _item.setExternalId(_cursor.getInt(_cursorIndexOfExternalId));
            _item.setLastUpdateUgin(_cursor.isNull(_cursorIndexOfLastUpdateUgin) ? null : _cursor.getString(_cursorIndexOfLastUpdateUgin));
            _item.setIp(_cursor.isNull(_cursorIndexOfIp) ? null : _cursor.getString(_cursorIndexOfIp));
            _item.setIdentifier(_cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier));
            final String _tmp_11;
            _tmp_11 = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
            _item.setNote(__objectConverter.toType(_tmp_11));
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfPing)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfPing);
            }
            _item.setPing(_tmp_12 == null ? null : _tmp_12 != 0);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfZabbixPing)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfZabbixPing);
            }
            _item.setZabbixPing(_tmp_13 == null ? null : _tmp_13 != 0);
            _item.setPingQuality(_cursor.getInt(_cursorIndexOfPingQuality));
            final String _tmp_14;
            _tmp_14 = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
            _item.setLink(__objectConverter.toType(_tmp_14));
            _item.setCheckLinkDate(_cursor.isNull(_cursorIndexOfCheckLinkDate) ? null : _cursor.getString(_cursorIndexOfCheckLinkDate));
            final String _tmp_15;
            _tmp_15 = _cursor.isNull(_cursorIndexOfFirmware) ? null : _cursor.getString(_cursorIndexOfFirmware);
            _item.setFirmware(__objectConverter.toType(_tmp_15));
            final String _tmp_16;
            _tmp_16 = _cursor.isNull(_cursorIndexOfReportDay) ? null : _cursor.getString(_cursorIndexOfReportDay);
            _item.setReportDay(__objectConverter.toType(_tmp_16));
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfNeedReload)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfNeedReload);
            }
            _item.setNeedReload(_tmp_17 == null ? null : _tmp_17 != 0);
            final Integer _tmp_18;
            if (_cursor.isNull(_cursorIndexOfInOperation)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfInOperation);
            }
            _item.setInOperation(_tmp_18 == null ? null : _tmp_18 != 0);
            _item.setInOperationDate(_cursor.isNull(_cursorIndexOfInOperationDate) ? null : _cursor.getString(_cursorIndexOfInOperationDate));
            final Double _tmp_19;
            if (_cursor.isNull(_cursorIndexOfInitValue)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getDouble(_cursorIndexOfInitValue);
            }
            _item.setInitValue(_tmp_19);
            final Double _tmp_20;
            if (_cursor.isNull(_cursorIndexOfFactor)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getDouble(_cursorIndexOfFactor);
            }
            _item.setFactor(_tmp_20);
            _item.setIspOrg(_cursor.getInt(_cursorIndexOfIspOrg));
            _item.setHouse(_cursor.getInt(_cursorIndexOfHouse));
            final String _tmp_21;
            _tmp_21 = _cursor.isNull(_cursorIndexOfReadOutModelList) ? null : _cursor.getString(_cursorIndexOfReadOutModelList);
            _item.setReadOutModelList(__telemetryReadOutModelConverter.toType(_tmp_21));
            _item.setType(_tmpType);
            _item.setModel(_tmpModel);
            _item.setCObj(_tmpCObj);
            _item.setContract(_tmpContract);
            _result.add(_item);
          }
          // The returned list is what LiveData delivers to its observers for this run.
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object must stay usable for later
          // runs, so it is not released here.
          _cursor.close();
        }
      }

      // Returns the pooled query object when the callable is garbage-collected, that is, once
      // nothing holds this LiveData any longer. Until then the query object stays out of Room's
      // pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts devices whose embedded Type has the given id. COUNT(*) with no GROUP BY always yields
   * one row, so typeId 4 with no matching devices returns 0. Devices without a Type have a NULL
   * type_id and never match.
   */
  @Override
  public Integer getTypeCount(final int typeId) {
    final String _sql = "SELECT COUNT(*) FROM TelemetryDeviceModel WHERE type_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // Column 0 is the only column in this result. A NULL there would give a null result, while
        // any count reads back as an Integer.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks this class which type converters must be supplied from outside when the database is
   * built. The list is empty because both converters used here are created by this class's own
   * field initialisers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
