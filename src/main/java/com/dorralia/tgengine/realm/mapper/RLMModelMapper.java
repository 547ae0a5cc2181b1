/*
 * Converts between plain game-description models (games, snapshots, roles, properties, authors,
 * tags, achievements and strings) and Realm-stored counterparts, in both directions. Each
 * realm-bound mapper creates a new object with Realm.createObject inside a CreateObjectTransaction
 * handed to TransactionExecutor. Child objects are built by calling sibling mappers with the same
 * target Realm, so a game pulls in its author, screenshots and tags, and a snapshot pulls in its
 * game and roles. The reverse mappers allocate fresh plain objects, walk the same graph and hand
 * lists to RLMModelCollectionMapper. No state is kept between calls, and each mapper returns null
 * or does nothing when its model argument is null.
 */
package com.dorralia.tgengine.realm.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.realm.model.RLMAchievementModel;
import com.dorralia.tgengine.realm.model.RLMAuthorModel;
import com.dorralia.tgengine.realm.model.RLMGameModel;
import com.dorralia.tgengine.realm.model.RLMPropertyModel;
import com.dorralia.tgengine.realm.model.RLMRoleModel;
import com.dorralia.tgengine.realm.model.RLMString;
import com.dorralia.tgengine.realm.model.RLMTagModel;
import com.dorralia.tgengine.realm.snapshot.IRLMGameSnapshotModel;
import com.dorralia.tgengine.realm.snapshot.RLMMultiscenesGameSnapshotModel;
import com.dorralia.tgengine.realm.snapshot.RLMTimelineGameSnapshotModel;
import com.dorralia.tgengine.realm.transaction.CreateObjectTransaction;
import com.dorralia.tgengine.realm.transaction.TransactionExecutor;
import com.dorralia.tgengine.util.LogUtil;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.AuthorModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.PropertyModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.dsl.TagModel;
import com.dorralia.tgengine.vendor.model.enumerator.GameDisplayType;
import com.dorralia.tgengine.vendor.model.enumerator.GamePlayMode;
import com.dorralia.tgengine.vendor.model.enumerator.GameTheme;
import com.dorralia.tgengine.vendor.model.snapshot.GameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Static mapper pairs, realm...FromRawModel and raw...FromRealm..., must stay field-for-field
 * symmetric: a field written in one direction but not read in the other is lost on a round trip.
 */
public class RLMModelMapper {
    /**
     * Builds a stored game and its author, screenshots and tags as new objects; nothing is looked
     * up by objectId, so mapping the same raw game twice yields two stored games.
     */
    @Nullable
    public static RLMGameModel realmGameModelFromRawModel(Realm realm, final GameModel rawModel) {
        if (rawModel == null)
            return null;

        // Fields are filled inside the create callback through targetRealm, and nested objects are
        // created against that same Realm, since Realm only links objects that live in one Realm.
        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMGameModel>() {
            @Override
            public RLMGameModel create(@NonNull Realm targetRealm) {
                RLMGameModel model = targetRealm.createObject(RLMGameModel.class);
                model.setAuthor(realmAuthorModelFromRawModel(targetRealm, rawModel.getAuthor()));
                model.setBuild(rawModel.getBuild());
                model.setCover(rawModel.getCover());
                model.setDesc(rawModel.getDesc());
                // A missing enum is stored as 0; reading it back passes 0 to that enum's
                // valueOf(int), so what it becomes depends on that enum's own mapping.
                model.setDisplayType(rawModel.getDisplayType() != null ? rawModel.getDisplayType().value() : 0);
                model.setName(rawModel.getName());
                model.setObjectID(rawModel.getObjectId());
                model.setPlayMode(rawModel.getPlayMode() != null ? rawModel.getPlayMode().value() : 0);
                model.setResourceDownloadURLString(rawModel.getResourceDownloadURLString());
                model.setResourceVersionCode(rawModel.getResourceVersionCode());

                // A null list means no screenshots were given, and the new object's list stays
                // empty; otherwise converted strings are appended in the raw order.
                List<RLMString> screenShots = RLMModelCollectionMapper.realmStringsFromRawStrings(targetRealm, rawModel.getScreenshots());
                if (screenShots != null) {
                    for (RLMString screenShot : screenShots) {
                        model.getScreenshots().add(screenShot);
                    }
                }

                // Same rule as screenshots: a null tag list leaves the stored list empty, and tags
                // keep their raw order.
                List<RLMTagModel> tags = RLMModelCollectionMapper.realmTagModelsFromRawModels(targetRealm, rawModel.getTags());
                if (tags != null) {
                    for (RLMTagModel tag : tags) {
                        model.getTags().add(tag);
                    }
                }

                model.setTheme(rawModel.getTheme() != null ? rawModel.getTheme().value() : 0);
                model.setUpdateAt(rawModel.getUpdateAt());
                model.setVersion(rawModel.getVersion());

                return model;
            }
        });
    }

    /**
     * Returns a plain GameModel that holds no Realm references; enum ints go back through each
     * enum's valueOf(int), and lists are rebuilt by RLMModelCollectionMapper.
     */
    @Nullable
    public static GameModel rawGameModelFromRealmGameModel(RLMGameModel model) {
        if (model == null)
            return null;

        GameModel game = new GameModel();

        game.setAuthor(rawAuthorModelFromRealmAuthorModel(model.getAuthor()));
        game.setBuild(model.getBuild());
        game.setCover(model.getCover());

        game.setDesc(model.getDesc());
        game.setDisplayType(GameDisplayType.valueOf(model.getDisplayType()));
        game.setName(model.getName());
        game.setObjectId(model.getObjectID());
        game.setPlayMode(GamePlayMode.valueOf(model.getPlayMode()));
        game.setResourceDownloadURLString(model.getResourceDownloadURLString());

        game.setScreenshots(RLMModelCollectionMapper.rawStringsFromRealmStrings(model.getScreenshots()));
        game.setTags(RLMModelCollectionMapper.rawTagModelsFromRealmTagModels(model.getTags()));

        game.setTheme(GameTheme.valueOf(model.getTheme()));

        game.setUpdateAt(model.getUpdateAt());
        game.setVersion(model.getVersion());
        game.setResourceVersionCode(model.getResourceVersionCode());

        return game;
    }

    /**
     * Creates a new stored multiscenes snapshot; the field copying lives in
     * setupRLMMultiscenesGameSnapshotModel so it can also refill an object that already exists.
     */
    @Nullable
    public static RLMMultiscenesGameSnapshotModel realmMultiScenesGameSnapshotModelFromRawModel(Realm realm, final MultiscenesGameSnapshotModel rawModel) {
        if (rawModel == null)
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMMultiscenesGameSnapshotModel>() {
            @Override
            public RLMMultiscenesGameSnapshotModel create(@NonNull Realm targetRealm) {
        // createObject is called on targetRealm, the Realm handed to the callback, not on the
        // outer realm argument.
        RLMMultiscenesGameSnapshotModel model = targetRealm.createObject(RLMMultiscenesGameSnapshotModel.class);

                setupRLMMultiscenesGameSnapshotModel(targetRealm, rawModel, model);

                return model;
            }
        });
    }

    /**
     * Shared snapshot fields come from setupGameSnapshotModel; only the multiscenes-specific
     * fields are copied here.
     */
    @Nullable
    public static MultiscenesGameSnapshotModel rawMultiscenesGameSnapshotModelFromRealmModel(RLMMultiscenesGameSnapshotModel model) {
        if (model == null)
            return null;

        MultiscenesGameSnapshotModel rawModel = new MultiscenesGameSnapshotModel();

        setupGameSnapshotModel(model, rawModel);

        rawModel.setHoldingSceneID(model.getHoldingSceneID());
        rawModel.setMainRole(rawRoleModelFromRealmRoleModel(model.getMainRole()));

        return rawModel;
    }

    /**
     * Writes into an existing realmModel; since it only calls setters, a managed realmModel must
     * be changed within a write transaction, as Realm requires.
     */
    public static void setupRLMMultiscenesGameSnapshotModel(Realm realm, MultiscenesGameSnapshotModel rawModel, RLMMultiscenesGameSnapshotModel realmModel) {
        if (rawModel == null || realmModel == null)
            return;

        // Shared fields, including game and roles, are written first, and the multiscenes-specific
        // fields follow.
        setupRLMGameSnapshotModel(realm, rawModel, realmModel);

        realmModel.setMainRole(realmRoleModelFromRawModel(realm, rawModel.getMainRole()));
        realmModel.setHoldingSceneID(rawModel.getHoldingSceneID());
    }


    /**
     * Creates a new stored timeline snapshot, delegating field copying to
     * setupRLMTimelineGameSnapshotModel.
     */
    @Nullable
    public static RLMTimelineGameSnapshotModel realmTimelineGameSnapshotModelFromRawModel(Realm realm, final TimelineGameSnapshotModel rawModel) {
        if (rawModel == null)
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMTimelineGameSnapshotModel>() {
            @Override
            public RLMTimelineGameSnapshotModel create(@NonNull Realm targetRealm) {
        // As with the multiscenes variant, the object is created on the callback's targetRealm.
        RLMTimelineGameSnapshotModel model = targetRealm.createObject(RLMTimelineGameSnapshotModel.class);

                setupRLMTimelineGameSnapshotModel(targetRealm, rawModel, model);

                return model;
            }
        });
    }

    /**
     * Copies shared fields through setupGameSnapshotModel, then the timeline-only holding scene
     * and external link.
     */
    @Nullable
    public static TimelineGameSnapshotModel rawTimelineGameSnapshotModelFromRealmModel(RLMTimelineGameSnapshotModel model) {
        if (model == null)
            return null;

        TimelineGameSnapshotModel rawModel = new TimelineGameSnapshotModel();

        setupGameSnapshotModel(model, rawModel);

        rawModel.setHoldingSceneID(model.getHoldingSceneID());
        rawModel.setExternalLink(model.getExternalLink());

        return rawModel;
    }

    /**
     * Fills an existing timeline snapshot: shared fields first, then holdingSceneID and
     * externalLink.
     */
    public static void setupRLMTimelineGameSnapshotModel(Realm realm, TimelineGameSnapshotModel rawModel, RLMTimelineGameSnapshotModel realmModel) {
        if (rawModel == null || realmModel == null)
            return;

        setupRLMGameSnapshotModel(realm, rawModel, realmModel);

        realmModel.setHoldingSceneID(rawModel.getHoldingSceneID());
        realmModel.setExternalLink(rawModel.getExternalLink());
    }

    /**
     * Takes IRLMGameSnapshotModel so both snapshot kinds share one copy routine. Each call creates
     * a new stored game and new role objects instead of reusing existing ones by ID, so refilling
     * a snapshot leaves the earlier game and role objects in the Realm.
     */
    private static void setupRLMGameSnapshotModel(Realm realm, GameSnapshotModel rawModel, IRLMGameSnapshotModel realmModel) {
        if (rawModel == null || realmModel == null)
            return;

        realmModel.setObjectID(rawModel.getObjectID());
        // realmGameModelFromRawModel returns null for a missing game, which clears the link.
        realmModel.setGame(realmGameModelFromRawModel(realm, rawModel.getGame()));
        realmModel.setName(rawModel.getName());
        realmModel.setUpdateAt(rawModel.getUpdateAt());

        // Clearing first makes a refill replace the role list rather than append to it; clear only
        // unlinks, so the removed role objects stay stored.
        realmModel.getAllRoles().clear();
        if (rawModel.getAllRoles() != null) {
            for (RoleModel role : rawModel.getAllRoles()) {
                RLMRoleModel r = realmRoleModelFromRawModel(realm, role);
                // A null raw entry maps to null and is dropped, so the stored list can be shorter
                // than the raw one; for example, three raw entries with one null store two roles.
                if (r != null) {
                    realmModel.getAllRoles().add(r);
                }
            }
        }

        realmModel.setMainRole(realmRoleModelFromRawModel(realm, rawModel.getMainRole()));
    }

    /**
     * Parameter order is the reverse of setupRLMGameSnapshotModel: the stored model is the source,
     * the raw model the destination.
     */
    private static void setupGameSnapshotModel(IRLMGameSnapshotModel realmModel, GameSnapshotModel rawModel) {
        if (realmModel == null || rawModel == null)
            return;

        rawModel.setObjectID(realmModel.getObjectID());
        // Rebuilds the game as a new plain object through rawGameModelFromRealmGameModel, null
        // when no game is linked.
        rawModel.setGame(rawGameModelFromRealmGameModel(realmModel.getGame()));
        rawModel.setName(realmModel.getName());
        rawModel.setUpdateAt(realmModel.getUpdateAt());

        // A new list is built on every call, empty when nothing is stored, so the raw model never
        // receives a null role list from here.
        List<RoleModel> roles = new ArrayList<>();
        for (RLMRoleModel role : realmModel.getAllRoles()) {
            roles.add(rawRoleModelFromRealmRoleModel(role));
        }
        rawModel.setAllRoles(roles);

        rawModel.setMainRole(rawRoleModelFromRealmRoleModel(realmModel.getMainRole()));
    }

    /**
     * Unlike most mappers here, this one also rejects input that has no usable ID.
     */
    @Nullable
    public static RLMPropertyModel realmPropertyModelFromRawModel(Realm realm, final PropertyModel rawModel) {
        // TextUtils.isEmpty is true for a null ID and for one of length 0, so in either case no
        // property is stored and null is returned.
        if (rawModel == null || TextUtils.isEmpty(rawModel.getPropertyId()))
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMPropertyModel>() {
            @Override
            public RLMPropertyModel create(@NonNull Realm targetRealm) {
                RLMPropertyModel model = targetRealm.createObject(RLMPropertyModel.class);
                // The raw propertyId is kept as objectID; rawPropertyModelFromRealmPropertyModel
                // maps it back to propertyId.
                model.setObjectID(rawModel.getPropertyId());
                model.setName(rawModel.getName());
                model.setValue(rawModel.getValue());
                model.setType(rawModel.getType());
                model.setUnit(rawModel.getUnit());

                return model;
            }
        });
    }

    /**
     * Returns a plain PropertyModel whose propertyId comes from the stored objectID.
     */
    @Nullable
    public static PropertyModel rawPropertyModelFromRealmPropertyModel(RLMPropertyModel model) {
        if (model == null)
            return null;

        PropertyModel rawModel = new PropertyModel();
        rawModel.setPropertyId(model.getObjectID());
        rawModel.setName(model.getName());
        rawModel.setValue(model.getValue());
        rawModel.setType(model.getType());
        rawModel.setUnit(model.getUnit());

        return rawModel;
    }

    /**
     * Creates a stored role with its properties; the properties are created in the same Realm so
     * they can be linked to the role.
     */
    @Nullable
    public static RLMRoleModel realmRoleModelFromRawModel(Realm realm, final RoleModel rawModel) {
        if (rawModel == null)
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMRoleModel>() {
            @Override
            public RLMRoleModel create(@NonNull Realm targetRealm) {
                RLMRoleModel role = targetRealm.createObject(RLMRoleModel.class);

                // Logs the raw role's toString at warning level each time a role is stored.
                LogUtil.w(rawModel.toString());

                role.setName(rawModel.getName());
                role.setObjectID(rawModel.getObjectID());
                role.setDesc(rawModel.getDesc());
                role.setPortrait(rawModel.getPortrait());

                // A null property list leaves the role's list empty; otherwise each converted
                // property is appended in order.
                List<RLMPropertyModel> properties = RLMModelCollectionMapper.realmPropertiesModelFromRawModels(targetRealm, rawModel.getProperties());
                if (properties != null) {
                    for (RLMPropertyModel property : properties) {
                        role.getProperties().add(property);
                    }
                }

                return role;
            }
        });
    }

    /**
     * Returns a plain RoleModel; properties are rebuilt by RLMModelCollectionMapper from the
     * stored list.
     */
    @Nullable
    public static RoleModel rawRoleModelFromRealmRoleModel(RLMRoleModel model) {
        if (model == null)
            return null;

        RoleModel rawModel = new RoleModel();
        rawModel.setName(model.getName());
        rawModel.setObjectID(model.getObjectID());
        rawModel.setDesc(model.getDesc());
        rawModel.setPortrait(model.getPortrait());

        rawModel.setProperties(RLMModelCollectionMapper.rawPropertiesModelFromRealmModels(model.getProperties()));

        return rawModel;
    }

    /**
     * Creates a new stored author; like the other creators, it does not check for an existing
     * author with the same objectID.
     */
    @Nullable
    public static RLMAuthorModel realmAuthorModelFromRawModel(Realm realm, final AuthorModel rawModel) {
        if (rawModel == null)
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMAuthorModel>() {
            @Override
            public RLMAuthorModel create(@NonNull Realm targetRealm) {
                RLMAuthorModel model = targetRealm.createObject(RLMAuthorModel.class);
                // The raw description field is stored as desc; rawAuthorModelFromRealmAuthorModel
                // reverses this pairing.
                model.setDesc(rawModel.getDescription());
                model.setName(rawModel.getName());
                model.setObjectID(rawModel.getObjectID());
                model.setPortrait(rawModel.getPortrait());

                return model;
            }
        });
    }

    /**
     * Returns a plain AuthorModel, copying desc back into description.
     */
    @Nullable
    public static AuthorModel rawAuthorModelFromRealmAuthorModel(RLMAuthorModel model) {
        if (model == null)
            return null;

        AuthorModel author = new AuthorModel();

        author.setObjectID(model.getObjectID());
        author.setName(model.getName());
        author.setDescription(model.getDesc());
        author.setPortrait(model.getPortrait());

        return author;
    }

    /**
     * Creates a new stored tag holding only its objectID and name.
     */
    @Nullable
    public static RLMTagModel realmTagModelFromRawModel(Realm realm, final TagModel rawModel) {
        if (rawModel == null)
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMTagModel>() {
            @Override
            public RLMTagModel create(@NonNull Realm targetRealm) {
                RLMTagModel model = targetRealm.createObject(RLMTagModel.class);
                model.setObjectID(rawModel.getObjectID());
                model.setName(rawModel.getName());

                return model;
            }
        });
    }

    /**
     * Returns a plain TagModel with the same objectID and name.
     */
    @Nullable
    public static TagModel rawTagModelFromRealmTagModel(RLMTagModel model) {
        if (model == null)
            return null;

        TagModel rawModel = new TagModel();
        rawModel.setObjectID(model.getObjectID());
        rawModel.setName(model.getName());

        return rawModel;
    }

    /**
     * Stores a single string as an RLMString so it can sit in a Realm list.
     */
    @Nullable
    public static RLMString realmStringFromRawString(Realm realm, final String rawString) {
        // Unlike the other creators, this one also returns null for a null or closed realm, before
        // any transaction is attempted; any non-null text, including an empty one, is stored.
        if (realm == null || realm.isClosed() || rawString == null)
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMString>() {
            @Override
            public RLMString create(@NonNull Realm targetRealm) {
                RLMString string = targetRealm.createObject(RLMString.class);
                string.setValue(rawString);

                return string;
            }
        });
    }

    /**
     * Unwraps the stored value; null input gives null.
     */
    @Nullable
    public static String rawStringFromRealmString(RLMString string) {
        if (string == null)
            return null;

        return string.getValue();
    }

    /**
     * Creates a new stored achievement; field names differ between the sides: id becomes objectID,
     * description becomes desc, and the dialog, banner and detail images go to the img_ fields.
     */
    @Nullable
    public static RLMAchievementModel realmAchievementModelFromRawAchievemetModel(Realm realm, final AchievementModel rawAchievement) {
        if (rawAchievement == null)
            return null;

        return TransactionExecutor.executeCreateObjectTransaction(realm, new CreateObjectTransaction<RLMAchievementModel>() {
            @Override
            public RLMAchievementModel create(@NonNull Realm targetRealm) {
                RLMAchievementModel model = targetRealm.createObject(RLMAchievementModel.class);
                // If no object came back, null is returned from the callback as the transaction's
                // result.
                if (model == null)
                    return null;

                model.setObjectID(rawAchievement.getId());
                model.setName(rawAchievement.getName());
                model.setDesc(rawAchievement.getDescription());
                model.setImg_dialog(rawAchievement.getDialogImg());
                model.setImg_banner(rawAchievement.getBannerImg());
                model.setImg_detail(rawAchievement.getDetailImg());
                model.setWhen(rawAchievement.getWhen());
                model.setCaseExpression(rawAchievement.getCaseExpression());
                model.setObtained(rawAchievement.isObtained());

                return model;
            }
        });
    }

    /**
     * Reverses realmAchievementModelFromRawAchievemetModel, mapping each stored field back to its
     * raw counterpart, including the obtained flag.
     */
    @Nullable
    public static AchievementModel rawAchievementModelFromRealmAchievementModels(RLMAchievementModel model) {
        if (model == null)
            return null;

        AchievementModel rawModel = new AchievementModel();
        rawModel.setId(model.getObjectID());
        rawModel.setName(model.getName());
        rawModel.setDescription(model.getDesc());
        rawModel.setDialogImg(model.getImg_dialog());
        rawModel.setBannerImg(model.getImg_banner());
        rawModel.setDetailImg(model.getImg_detail());
        rawModel.setWhen(model.getWhen());
        rawModel.setCaseExpression(model.getCaseExpression());
        rawModel.setObtained(model.isObtained());

        return rawModel;
    }
}
