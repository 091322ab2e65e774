package com.draravo.app.fridge
