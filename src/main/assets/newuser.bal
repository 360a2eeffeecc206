{"variant":{"width": 324, "height": 400},
 "views":[
  {"name": "nombre_et", "type": "Custom:com.dalvidex.upkey.b4xfloattextfield", "left": 10, "top": 5, "width": 304, "height": 55},
  {"name": "apellidos_et", "type": "Custom:com.dalvidex.upkey.b4xfloattextfield", "left": 10, "top": 65, "width": 304, "height": 55},
  {"name": "tipo_lbl", "type": "Label", "left": 10, "top": 130, "width": 130, "height": 40},
  {"name": "tipo_spn", "type": "Custom:com.dalvidex.upkey.b4xcombobox", "left": 140, "top": 130, "width": 174, "height": 40},
  {"name": "tiempo_lbl", "type": "Label", "left": 10, "top": 180, "width": 304, "height": 35},
  {"name": "startdate_lbl", "type": "Label", "left": 10, "top": 220, "width": 130, "height": 40},
  {"name": "startdate_vw", "type": "Label", "left": 140, "top": 220, "width": 174, "height": 40, "halign": "CENTER"},
  {"name": "enddate_lbl", "type": "Label", "left": 10, "top": 265, "width": 130, "height": 40},
  {"name": "enddate_vw", "type": "Label", "left": 140, "top": 265, "width": 174, "height": 40, "halign": "CENTER"}
 ]}
