package com.elrera.download

/**
 * The template downloader handed to other modules (INewsService.getTemplateDownLoad); one per app (Koin single).
 */
class ZoneTemplateHelper
