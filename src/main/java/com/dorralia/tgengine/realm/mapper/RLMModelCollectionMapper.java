/*
 * Converts whole lists between Realm-managed records and plain model objects, passing one element
 * at a time to RLMModelMapper. Each method that writes to Realm runs its whole loop inside a
 * single TransactionExecutor.executeCreateObjectTransaction call and hands each element the realm
 * that the callback receives. The reading methods need no realm and copy into a new ArrayList. In
 * both directions a null list gives null. Elements the per-item mapper turns into null are
 * dropped, so a result can be shorter than its input, while the order of the rest is kept.
 */
package com.dorralia.tgengine.realm.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorralia.tgengine.realm.model.RLMAchievementModel;
import com.dorralia.tgengine.realm.model.RLMGameModel;
import com.dorralia.tgengine.realm.model.RLMPropertyModel;
import com.dorralia.tgengine.realm.model.RLMString;
import com.dorralia.tgengine.realm.model.RLMTagModel;
import com.dorralia.tgengine.realm.snapshot.RLMMultiscenesGameSnapshotModel;
import com.dorralia.tgengine.realm.snapshot.RLMTimelineGameSnapshotModel;
import com.dorralia.tgengine.realm.transaction.CreateObjectTransaction;
import com.dorralia.tgengine.realm.transaction.TransactionExecutor;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.PropertyModel;
import com.dorralia.tgengine.vendor.model.dsl.TagModel;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * 概述：
 * <p>
 * <li> 本类负责维护所有RLMObject Bean 和 dsl Bean的映射关系 </li>
 * <li> 本类调用RLMModelMapper中的mapper method实现批量的model转换 </li>
 */
public class RLMModelCollectionMapper {
    /**
     * Writes each game model through RLMModelMapper within one create-object transaction. For
     * example, if the mapper returns null for one of three inputs, the list holds the other two in
     * input order.
     */
    @Deprecated
    @Nullable
    public static List<RLMGameModel> realmGameModelsFromRawModels(Realm realm, final List<GameModel> rawModels) {
        // A null list returns null without touching the realm, while an empty list still goes
        // through the transaction.
        if (rawModels == null) { return null; }

        // The anonymous callback reads rawModels, so the parameter has to be final.
        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<List<RLMGameModel>>() {
            @Override
            public List<RLMGameModel> create(Realm realm) {
                List<RLMGameModel> realmModels = new ArrayList<>();
                for (GameModel gameModel : rawModels) {
                    // The callback's own realm parameter shadows the outer one, so each element is
                    // mapped with whatever realm the executor passes in.
                    RLMGameModel rlmGameModel = RLMModelMapper.realmGameModelFromRawModel(realm, gameModel);
                    if (rlmGameModel != null) {
                        realmModels.add(rlmGameModel);
                    }
                }
                return realmModels;
            }
        });
    }

    /**
     * Reads each managed game record back into a plain GameModel and is called without any
     * transaction.
     */
    @Nullable
    public static List<GameModel> rawGameModelsFromRealmObjects(List<RLMGameModel> realmModels) {
        if (realmModels == null) {
            return null;
        }

        List<GameModel> rawModels = new ArrayList<>();
        for (RLMGameModel rlmGameModel : realmModels) {
            GameModel gameModel = RLMModelMapper.rawGameModelFromRealmGameModel(rlmGameModel);
            // Records the mapper cannot convert are left out, not added as null entries.
            if (gameModel != null) {
                rawModels.add(gameModel);
            }
        }

        return rawModels;
    }

    /**
     * The same single-transaction loop as the game writer, applied to multi-scene snapshots.
     */
    @Deprecated
    @Nullable
    public static List<RLMMultiscenesGameSnapshotModel> realmMultiscenesGameSnapshotModelsFromRawModels(Realm realm, final List<MultiscenesGameSnapshotModel> rawModels) {
        if (rawModels == null) { return null; }

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<List<RLMMultiscenesGameSnapshotModel>>() {
            @Override
            public List<RLMMultiscenesGameSnapshotModel> create(Realm realm) {
                List<RLMMultiscenesGameSnapshotModel> realmModels = new ArrayList<>();
                for (MultiscenesGameSnapshotModel model : rawModels) {
                    RLMMultiscenesGameSnapshotModel rlmMultiscenesGameSnapshotModel
                            = RLMModelMapper.realmMultiScenesGameSnapshotModelFromRawModel(realm, model);
                    // A null from the mapper is skipped, so the result never holds null entries,
                    // though its length may differ from rawModels.
                    if (rlmMultiscenesGameSnapshotModel != null) {
                        realmModels.add(rlmMultiscenesGameSnapshotModel);
                    }
                }
                return realmModels;
            }
        });
    }

    /**
     * The reverse of the multi-scene writer: one plain snapshot for each managed record, with
     * nulls skipped. An empty list gives an empty list, and null gives null.
     */
    @Nullable
    public static List<MultiscenesGameSnapshotModel> rawMultiscensGameSnapshotModelsFromRealmObjects(List<RLMMultiscenesGameSnapshotModel> realmModels) {
        if (realmModels == null) {
            return null;
        }

        List<MultiscenesGameSnapshotModel> rawModels = new ArrayList<>();
        for (RLMMultiscenesGameSnapshotModel rlmMSGSModel : realmModels) {
            MultiscenesGameSnapshotModel gameModel = RLMModelMapper.rawMultiscenesGameSnapshotModelFromRealmModel(rlmMSGSModel);
            if (gameModel != null) {
                rawModels.add(gameModel);
            }
        }

        return rawModels;
    }

    /**
     * Timeline snapshots follow the same single-transaction loop; unlike the game and multi-scene
     * writers, this one carries no deprecation.
     */
    @Nullable
    public static List<RLMTimelineGameSnapshotModel> realmTimelineGameSnapshotModelsFromRawModels(Realm realm, final List<TimelineGameSnapshotModel> rawModels) {
        if (rawModels == null) { return null; }

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<List<RLMTimelineGameSnapshotModel>>() {
            @Override
            public List<RLMTimelineGameSnapshotModel> create(Realm realm) {
                List<RLMTimelineGameSnapshotModel> realmModels = new ArrayList<>();
                for (TimelineGameSnapshotModel model : rawModels) {
                    RLMTimelineGameSnapshotModel gameModel = RLMModelMapper.realmTimelineGameSnapshotModelFromRawModel(realm, model);
                    if (gameModel != null) {
                        realmModels.add(gameModel);
                    }
                }
                return realmModels;
            }
        });
    }

    public static List<TimelineGameSnapshotModel> rawTimelineGameSnapshotModelsFromRealmObjects(List<RLMTimelineGameSnapshotModel> realmModels) {
        if (realmModels == null) {
            return null;
        }

        List<TimelineGameSnapshotModel> rawModels = new ArrayList<>();
        for (RLMTimelineGameSnapshotModel model : realmModels) {
            TimelineGameSnapshotModel gameModel = RLMModelMapper.rawTimelineGameSnapshotModelFromRealmModel(model);
            if (gameModel != null) {
                rawModels.add(gameModel);
            }
        }

        return rawModels;
    }

    /**
     * This is the only writer that filters its input itself. A property is skipped before the
     * mapper unless all four of its key fields are set.
     */
    @Nullable
    public static List<RLMPropertyModel> realmPropertiesModelFromRawModels(Realm realm, final List<PropertyModel> rawModels) {
        if (rawModels == null) {
            return null;
        }

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<List<RLMPropertyModel>>() {
            @Override
            public List<RLMPropertyModel> create(@NonNull Realm realm) {
                List<RLMPropertyModel> realmPropertyModels = new ArrayList<>();
                for (PropertyModel propertyModel : rawModels) {
                    // For example, a property with id, name and type set but a null value is
                    // dropped here, so the result can be shorter than rawModels even when the
                    // mapper never returns null.
                    if (propertyModel.getPropertyId() == null
                            || propertyModel.getName() == null
                            || propertyModel.getType() == null
                            || propertyModel.getValue() == null) { continue; }

                    // Only properties that passed the four checks reach the mapper, which may
                    // still return null and be skipped.
                    RLMPropertyModel rlmPropertyModel = RLMModelMapper.realmPropertyModelFromRawModel(realm, propertyModel);
                    if (rlmPropertyModel != null) {
                        realmPropertyModels.add(rlmPropertyModel);
                    }
                }
                return realmPropertyModels;
            }
        });
    }

    /**
     * Takes a RealmList, as held on a parent record, and returns a plain ArrayList; nothing is
     * filtered in this direction except null mapper results.
     */
    @Nullable
    public static List<PropertyModel> rawPropertiesModelFromRealmModels(RealmList<RLMPropertyModel> realmModels) {
        if (realmModels == null) {
            return null;
        }

        List<PropertyModel> rawPropertyModels = new ArrayList<>();
        for (RLMPropertyModel rlmPropertyModel : realmModels) {
            PropertyModel propertyModel = RLMModelMapper.rawPropertyModelFromRealmPropertyModel(rlmPropertyModel);
            if (propertyModel != null) {
                rawPropertyModels.add(propertyModel);
            }
        }
        return rawPropertyModels;
    }

    /**
     * Tag writer: nothing is checked before the mapper, so whether a tag gets dropped rests only
     * on RLMModelMapper returning null.
     */
    @Nullable
    public static List<RLMTagModel> realmTagModelsFromRawModels(Realm realm, final List<TagModel> rawModels) {
        if (rawModels == null) {
            return null;
        }

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<List<RLMTagModel>>() {
            @Override
            public List<RLMTagModel> create(Realm realm) {
                List<RLMTagModel> realmTagModels = new ArrayList<>();
                for (TagModel tagModel : rawModels) {
                    RLMTagModel rlmTagModel = RLMModelMapper.realmTagModelFromRawModel(realm, tagModel);
                    if (rlmTagModel != null) {
                        realmTagModels.add(rlmTagModel);
                    }
                }
                return realmTagModels;
            }
        });
    }

    /**
     * Reads a tag RealmList back into plain TagModel objects, keeping the list order.
     */
    @Nullable
    public static List<TagModel> rawTagModelsFromRealmTagModels(RealmList<RLMTagModel> realmModels) {
        if (realmModels == null) {
            return null;
        }

        List<TagModel> rawTagModels = new ArrayList<>();
        for (RLMTagModel rlmTagModel : realmModels) {
            TagModel tagModel = RLMModelMapper.rawTagModelFromRealmTagModel(rlmTagModel);
            if (tagModel != null) {
                rawTagModels.add(tagModel);
            }
        }
        return rawTagModels;
    }

    /**
     * Wraps each plain string as an RLMString record within one transaction; for example, ["a",
     * "b"] gives two records when both convert.
     */
    @Nullable
    public static List<RLMString> realmStringsFromRawStrings(Realm realm, final List<String> rawStrings) {
        if (rawStrings == null) {
            return null;
        }

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<List<RLMString>>() {
            @Override
            public List<RLMString> create(Realm realm) {
                List<RLMString> realmStrings = new ArrayList<>();
                for (String rawString : rawStrings) {
                    // Each string, null entries included, is handed to the mapper, and the null
                    // check below decides what is kept.
                    RLMString realmString = RLMModelMapper.realmStringFromRawString(realm, rawString);
                    if (realmString != null) {
                        realmStrings.add(realmString);
                    }
                }
                return realmStrings;
            }
        });
    }

    /**
     * Unwraps each RLMString back to its String. A record whose mapped value is null is dropped,
     * so the output can hold fewer strings than the RealmList.
     */
    @Nullable
    public static List<String> rawStringsFromRealmStrings(RealmList<RLMString> realmRLMStrings) {
        if (realmRLMStrings == null) {
            return null;
        }

        List<String> rawStrings = new ArrayList<>();
        for (RLMString rlmString : realmRLMStrings) {
            String rawString = RLMModelMapper.rawStringFromRealmString(rlmString);
            if (rawString != null) {
                rawStrings.add(rawString);
            }
        }
        return rawStrings;
    }

    /**
     * Writes achievements within one transaction, in the same pattern as the other writers.
     */
    @Nullable
    public static List<RLMAchievementModel> realmAchievementsFromRawAchievements(Realm realm, final List<AchievementModel> rawAchs) {
        if (rawAchs == null) {
            return null;
        }

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<List<RLMAchievementModel>>() {
            @Override
            public List<RLMAchievementModel> create(@NonNull Realm realm) {
                // Starts at capacity zero and grows as records are added; an input with nothing
                // convertible leaves it empty.
                List<RLMAchievementModel> realmAchs = new ArrayList<>(0);
                for (AchievementModel model : rawAchs) {
                    RLMAchievementModel rlmAchievementModel = RLMModelMapper.realmAchievementModelFromRawAchievemetModel(realm, model);
                    if (rlmAchievementModel != null) {
                        realmAchs.add(rlmAchievementModel);
                    }
                }
                return realmAchs;
            }
        });
    }

    /**
     * Reads an achievement RealmList, such as the one RLMAchievementListModel holds, back into
     * plain AchievementModel objects in the same order.
     */
    @Nullable
    public static List<AchievementModel> rawAchievementsFromRealmAchievements(RealmList<RLMAchievementModel> realmAchs) {
        if (realmAchs == null) {
            return null;
        }

        // Starts at capacity zero like the writer; skipped records shorten the list and leave no
        // gaps.
        List<AchievementModel> rawAchs = new ArrayList<>(0);
        for (RLMAchievementModel model : realmAchs) {
            AchievementModel rawModel = RLMModelMapper.rawAchievementModelFromRealmAchievementModels(model);
            if (rawModel != null) {
                rawAchs.add(rawModel);
            }
        }
        return rawAchs;
    }
}
