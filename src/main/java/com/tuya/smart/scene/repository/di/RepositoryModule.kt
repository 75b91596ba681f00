/*
 * Tells Hilt how to build the scene module's repositories, with one instance of each for the whole
 * app. Every repository that calls the cloud gets the same ISceneService taken from the plugin
 * manager. The repositories that need the database share one SceneDataBase.
 */
package com.tuya.smart.scene.repository.di

import android.content.Context
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.api.ITuyaNewScenePlugin
import com.tuya.smart.scene.repository.api.ActionRepository
import com.tuya.smart.scene.repository.api.ConditionRepository
import com.tuya.smart.scene.repository.api.DeviceRepository
import com.tuya.smart.scene.repository.api.EditSceneRepository
import com.tuya.smart.scene.repository.api.ExtRepository
import com.tuya.smart.scene.repository.api.LogRepository
import com.tuya.smart.scene.repository.api.PreferenceStorage
import com.tuya.smart.scene.repository.api.RecommendRepository
import com.tuya.smart.scene.repository.api.SceneRepository
import com.tuya.smart.scene.repository.db.SceneDataBase
import com.tuya.smart.scene.repository.prefs.SharedPreferenceStorage
import com.tuya.smart.scene.repository.repository.DefaultActionRepository
import com.tuya.smart.scene.repository.repository.DefaultConditionRepository
import com.tuya.smart.scene.repository.repository.DefaultDeviceRepository
import com.tuya.smart.scene.repository.repository.DefaultEditSceneRepository
import com.tuya.smart.scene.repository.repository.DefaultExtRepository
import com.tuya.smart.scene.repository.repository.DefaultLogRepository
import com.tuya.smart.scene.repository.repository.DefaultRecommendRepository
import com.tuya.smart.scene.repository.repository.DefaultSceneRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class RepositoryModule {

    @Singleton
    @Provides
    fun provideSceneService(): ISceneService =
        PluginManager.service(ITuyaNewScenePlugin::class.java).sceneServiceInstance()

    @Singleton
    @Provides
    fun provideSceneDb(@ApplicationContext context: Context): SceneDataBase = SceneDataBase.buildDatabase(context)

    @Singleton
    @Provides
    fun providerPreferenceStorage(): PreferenceStorage = SharedPreferenceStorage()

    @Singleton
    @Provides
    fun provideSceneRepository(sceneService: ISceneService, sceneDb: SceneDataBase, @ApplicationContext context: Context): SceneRepository =
        DefaultSceneRepository(sceneService, sceneDb, context)

    @Singleton
    @Provides
    fun provideEditSceneRepository(): EditSceneRepository = DefaultEditSceneRepository()

    @Singleton
    @Provides
    fun provideConditionRepository(sceneService: ISceneService, sceneDb: SceneDataBase): ConditionRepository =
        DefaultConditionRepository(sceneService, sceneDb)

    @Singleton
    @Provides
    fun provideDeviceRepository(sceneService: ISceneService): DeviceRepository = DefaultDeviceRepository(sceneService)

    @Singleton
    @Provides
    fun provideActionRepository(sceneService: ISceneService): ActionRepository = DefaultActionRepository(sceneService)

    @Singleton
    @Provides
    fun provideExtRepository(sceneService: ISceneService): ExtRepository = DefaultExtRepository(sceneService)

    @Singleton
    @Provides
    fun provideLogRepository(sceneService: ISceneService, sceneDb: SceneDataBase): LogRepository = DefaultLogRepository(sceneService, sceneDb)

    @Singleton
    @Provides
    fun provideRecommendRepository(sceneService: ISceneService): RecommendRepository = DefaultRecommendRepository(sceneService)
}
