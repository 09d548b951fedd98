package com.draveno.wooltasia.pixelgrid;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;

import app.editor.ZoomListener;

import editor.GridToggles;

import io.reactivex.Maybe;
import io.reactivex.subjects.BehaviorSubject;

/**
 * These are the grid settings shared through the app context. The settings panel reads and writes
 * both opacities here, and the model also receives results as a ResultListener.
 */
public interface GridSettingsModel
    extends ResultListener, GridToggles {
    /**
     * Указатель на рабочий проект.
     *
     * @param project информация о проекте.
     */
    void onProjectChanged(final Project project);

    /**
     * Выполняет привязку сетки к указанному проекту.
     *
     * @param project информация о проекте.
     * @return возвращает извещение о завершении выполнения операции.
     */
    Maybe createProjectTask(final Project project);

    /**
     * Возвращает значение, определяющее готовность модели к обработке запросов.
     */
    boolean isLoaded();

    /**
     * Возвращает значение, определящее активность сетки.
     */
    boolean isActive();

    /**
     * Возвращает значение, определяющее возможность использования сетки.
     */
    boolean isEnabled();

    /**
     * Возвращает размер доступной области проекта.
     *
     * @param project проект, для которого запрашивается размер доступной области.
     * @return размер доступной области проекта.
     */
    int[] getGridSize(Project project);

    /**
     * Возвращает смещения доступной области проекта.
     *
     * @param project проект, для которого запрашиваются отсупы доступной области.
     * @return отступы доступной области проекта.
     */
    int[] getCellIndexes(Project project);

    int getCurrentIndex();

    /**
     * Возвращает ячейку массива элементов таблицы, описывающей настройки.
     *
     * @param index порядковый номер элемента.
     * @return запрашиваемый элемент.
     */
    PaletteCell getGridItem(int index);

    BehaviorSubject getStateSubject();

    /**
     * Возвращает значение, определяющее регистрацию указанной функции.
     *
     * @param feature идентификатор регистрируемой функции.
     * @return признак регистрации функции.
     */
    boolean hasFeature(String feature);

    /**
     * Возвращает статус элемента управления.
     *
     * @param columnOrder порядковый номер кнопки в строке сетки.
     * @return статус нажатия кнопки.
     */
    boolean isSelected(int columnOrder);

    void addListener(ZoomListener listener);

    void removeListener(ZoomListener listener);

    /**
     * Восстанавливает исходные значения свойств сетки.
     */
    void reset();

    void setBeadsVisible(boolean isVisible);

    void setGridVisible(boolean isVisible);

    /**
     * The settings panel passes progress / 100, so values coming from it lie in 0..1 in steps of
     * 0.01. When the panel reads a value back, it multiplies by 100 and truncates, so a value like
     * 0.379 shows as 37.
     */
    void setBeadOpacity(float beadOpacity);

    /**
     * This uses the same scale as the bead opacity: the panel sends progress / 100 and reads back
     * by multiplying by 100 and truncating.
     */
    void setGridOpacity(float gridOpacity);

    boolean isGridVisible();

    float getBeadOpacity();

    float getGridOpacity();

    void clearSelection();

    /**
     * Заносит значение настройки в постоянное хранилище.
     *
     * @param key     ключ для доступа к хранимой переменной.
     * @param enabled значение, записываемое в хранилище.
     */
    void setPreference(final String key, final boolean enabled);
}
